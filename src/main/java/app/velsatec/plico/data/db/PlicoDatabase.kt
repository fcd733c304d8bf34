package app.velsatec.plico.data.db

import unnamed.DatabaseBase

/** The app database, file "plico.db": folders, documents and their pages. */
abstract class PlicoDatabase : DatabaseBase() {
    abstract fun pageDao(): PageDao
}
