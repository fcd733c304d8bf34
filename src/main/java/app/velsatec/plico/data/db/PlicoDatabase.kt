package app.velsatec.plico.data.db

import unnamed.dk2

/** The app database, file "plico.db": folders, documents and their pages. */
abstract class PlicoDatabase : dk2() {
    abstract fun pageDao(): PageDao
}
