/*
 * Holds process-wide objects that other code reaches through the getters: a coroutine scope,
 * settings, the LibraryStore repository and the exporter. onCreate creates settings first, then
 * assembles the plico.db database step by step. It builds a DatabaseConfiguration, loads the
 * generated PlicoDatabase_Impl class by reflection, wires a ConnectionHub with an open helper and
 * a connection pool, checks that auto migration specs and type converters match what the database
 * requires, and sets its executors and coroutine context. Only then does it create the repository,
 * build the exporter from that repository and launch PageRenderWorker in appScope. The three
 * getters throw until onCreate has assigned their fields.
 */
package app.velsatec.plico;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.velsatec.plico.data.db.PlicoDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import unnamed.MixedStateHolder;
import unnamed.LibraryStore;
import unnamed.ScopedNode;
import unnamed.NoOpOpenDelegate;
import kotlinx.coroutines.Dispatchers;
import unnamed.OnOpenCallback;
import unnamed.DelegatingOpenHelper;
import unnamed.JournalMode;
import unnamed.FrameworkOpenHelper;
import kotlin.NotImplementedError;
import unnamed.Coroutines;
import unnamed.ConnectionHub;
import unnamed.DatabaseBase;
import unnamed.RoomDatabaseKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import unnamed.OpenHelperCallback;
import unnamed.ComposeUiCalls;
import unnamed.DatabaseSchemaDelegate;
import unnamed.PageRenderWorker;
import unnamed.AutoClosingOpenHelper;
import unnamed.HelperHandle;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.Helpers;
import unnamed.m2;
import kotlin.collections.CollectionsKt;
import unnamed.CreateOpenHelperLambda;
import unnamed.SupportConnectionPool;
import kotlin.coroutines.CoroutineContext;
import unnamed.TransactionExecutor;
import unnamed.MigrationContainer;
import unnamed.PrePackagedCopyOpenHelper;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import unnamed.OnOpenLambda;
import unnamed.DatabaseConfiguration;
import unnamed.Preconditions;
import unnamed.ww2;
import kotlinx.coroutines.SupervisorKt;
import unnamed.ReflectiveFunctionReference;
import unnamed.ArchTaskExecutor;
import kotlin.jvm.internal.Intrinsics;

public final class PlicoApp extends Application {

    public static final int $stable = 0;

    /**
     * Assigned once in the constructor, so it exists before onCreate and before any other member
     * is used.
     */
    public final CoroutineScope appScope;
    /**
     * These three stay null until onCreate assigns them; reading them through the getters before
     * that throws.
     */
    public ScopedNode exporter;
    public LibraryStore repository;
    public MixedStateHolder settings;

    public PlicoApp() {
        // With a SupervisorJob, a failing coroutine launched in appScope does not cancel the scope
        // or its other children.
        Job job = SupervisorKt.SupervisorJob(null);
        CoroutineContext plus = job.plus(Dispatchers.getDefault());
        // The scope pairs a fresh job with Dispatchers.Default and lives as long as the process.
        this.appScope = CoroutineScopeKt.CoroutineScope(plus);
    }

    public final ScopedNode getExporter() {
        ScopedNode exporter = this.exporter;
        // Never returns null: an unassigned field leads to a throw, after the field name is passed
        // to Intrinsics.throwUninitializedPropertyAccessException.
        if (exporter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exporter");
            throw null;
        }
        return exporter;
    }

    /**
     * Same pattern as getExporter: it throws with the name "repository" until onCreate has stored
     * the LibraryStore.
     */
    public final LibraryStore getRepository() {
        LibraryStore repository = this.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        return repository;
    }

    /**
     * Settings is the first field onCreate assigns, so the later call to this getter inside
     * onCreate succeeds.
     */
    public final MixedStateHolder getSettings() {
        MixedStateHolder settings = this.settings;
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settings");
            throw null;
        }
        return settings;
    }

    @Override
    public final void onCreate() {
        // Every throwable from setup, checked ones included, reaches the catch below and is
        // rethrown unchanged, so onCreate needs no throws clause.
        try {
            super.onCreate();
            // Created before the database because getSettings is called later in this method to
            // build the repository.
            this.settings = new MixedStateHolder(this, (byte) 25);

            // Setup runs only when StringsKt.isBlank rejects the name; otherwise control falls to the
            // empty-name failure at the end.
            if (!StringsKt.isBlank("plico.db")) {
                // These builder collections are created empty here and passed into the
                // DatabaseConfiguration below.
                ArrayList callbackList = new ArrayList();
                ArrayList typeConverterList = new ArrayList();
                MigrationContainer migrations = new MigrationContainer((byte) 3);
                LinkedHashSet migrationsNotRequiredFrom = new LinkedHashSet();
                LinkedHashSet migrationStartAndEndVersions = new LinkedHashSet();
                ArrayList autoMigrationSpecList = new ArrayList();
                KClass databaseClass = Reflection.getOrCreateKotlinClass(PlicoDatabase.class);
                // A version found both in the migration start/end set and in the not-required set
                // is reported through Preconditions.throwIllegalArgument and ends setup.
                for (Object number : migrationStartAndEndVersions) {
                    int intValue = ((Number) number).intValue();
                    if (migrationsNotRequiredFrom.contains(Integer.valueOf(intValue))) {
                        Preconditions.throwIllegalArgument(Helpers.concat("Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ", intValue));
                        return;
                    }
                }
                m2 openHelperFactory = new m2((byte) 27);
                Object systemService = getSystemService(Context.ACTIVITY_SERVICE);
                // A missing service, or one that is not an ActivityManager, counts like a low-RAM
                // device: both cases choose TRUNCATE, and all other devices keep
                // WRITE_AHEAD_LOGGING.
                ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
                JournalMode journalMode = JournalMode.WRITE_AHEAD_LOGGING;
                if (activityManager == null || activityManager.isLowRamDevice()) {
                    journalMode = JournalMode.TRUNCATE;
                }
                // Both executor arguments are ArchTaskExecutor.ioThreadExecutor, so queries and
                // transactions go to the same executor; only the transaction side is later wrapped
                // in TransactionExecutor.
                DatabaseConfiguration config = new DatabaseConfiguration(this, openHelperFactory, migrations, callbackList, journalMode, ArchTaskExecutor.ioThreadExecutor, ArchTaskExecutor.ioThreadExecutor, migrationsNotRequiredFrom, typeConverterList, autoMigrationSpecList);
                Class databaseJavaClass = kotlin.jvm.JvmClassMappingKt.getJavaClass(databaseClass);
                databaseJavaClass.getClass();
                Package packageClass = databaseJavaClass.getPackage();
                String packageName;
                // A class with no package, or with a null package name, uses the empty string,
                // which later makes the class lookup use the bare Impl name.
                if (packageClass == null || (packageName = packageClass.getName()) == null) {
                    packageName = "";
                }
                String canonicalName = databaseJavaClass.getCanonicalName();
                // getCanonicalName returns null for anonymous or local classes, and getClass then
                // throws NullPointerException here.
                canonicalName.getClass();
                // Strips the package plus its trailing dot from the canonical name; with an empty
                // package nothing is stripped.
                if (packageName.length() != 0) {
                    canonicalName = canonicalName.substring(packageName.length() + 1);
                }
                // Derives the generated class name: app.velsatec.plico.data.db.PlicoDatabase
                // becomes PlicoDatabase_Impl, and a nested Outer.Inner would become
                // Outer_Inner_Impl.
                String flatName = canonicalName.replace('.', '_');
                flatName.getClass();
                String implName = flatName.concat("_Impl");
                Object newInstance;
                try {
                    // Loads and initializes the Impl class through the database class's own
                    // loader, then calls its no-arg constructor. The three caught cases are
                    // wrapped in RuntimeException with a message; other failures, such as a
                    // missing no-arg constructor, go to the outer catch and are rethrown
                    // unchanged.
                    Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName, true, databaseJavaClass.getClassLoader());
                    implClass.getClass();
                    newInstance = implClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Cannot find implementation for " + databaseJavaClass.getCanonicalName() + ". " + implName + " does not exist. Is Room annotation processor correctly configured?", e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot access the constructor " + databaseJavaClass.getCanonicalName(), e);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to create an instance of " + databaseJavaClass.getCanonicalName(), e);
                }
                DatabaseBase database = (DatabaseBase) newInstance;
                database.getClass();
                database.j = true;
                DatabaseSchemaDelegate delegate;
                try {
                    // A NotImplementedError thrown here means there is no delegate.
                    delegate = database.createOpenDelegate();
                    delegate.getClass();
                } catch (NotImplementedError e) {
                    delegate = null;
                }
                ArrayList callbacks = config.callbacks;
                // Without a delegate the build registers OnOpenCallback on the callback list and then always
                // ends by throwing NotImplementedError.
                if (delegate == null) {
                    new CreateOpenHelperLambda(database);
                    new ReflectiveFunctionReference(2, database, RoomDatabaseKt.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, (byte) 4);
                    ConnectionHub connectionManager = new ConnectionHub();
                    connectionManager.configuration = config;
                    connectionManager.openDelegate = new NoOpOpenDelegate(-1, "", "");
                    connectionManager.callbacks = callbacks;
                    OnOpenLambda callbackAdapter = new OnOpenLambda(connectionManager, (byte) 28);
                    CollectionsKt.plus(callbacks, new OnOpenCallback(callbackAdapter));
                    throw new NotImplementedError();
                }
                // The function reference binds compatTransactionCoroutineExecute to this database
                // and is handed to the connection pool as its transaction runner.
                ReflectiveFunctionReference transactionRunner = new ReflectiveFunctionReference(2, database, RoomDatabaseKt.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, (byte) 5);
                ConnectionHub connectionManager = new ConnectionHub();
                connectionManager.configuration = config;
                connectionManager.openDelegate = delegate;
                connectionManager.callbacks = callbacks;
                // The schema version comes from the open delegate, so the open helper callback
                // gets the version that the generated class declares.
                int version = delegate.version;
                OpenHelperCallback openCallback = new OpenHelperCallback(connectionManager, version);
                Context context = config.context;
                // The open helper is built from the configuration's context with the fixed name
                // plico.db and becomes the manager's supportOpenHelper.
                HelperHandle openHelper = new FrameworkOpenHelper(context, "plico.db", openCallback);
                connectionManager.supportOpenHelper = openHelper;
                ww2 driver = new ww2(openHelper);
                connectionManager.connectionPool = new SupportConnectionPool(driver, "plico.db", transactionRunner);
                // WAL is switched on exactly when the configuration chose WRITE_AHEAD_LOGGING, so
                // a low-RAM device gets false here.
                openHelper.setWriteAheadLoggingEnabled(config.journalMode == JournalMode.WRITE_AHEAD_LOGGING);
                database.connectionManager = connectionManager;
                database.invalidationTracker = database.createInvalidationTracker();
                LinkedHashMap specsByClass = new LinkedHashMap();
                Set specClasses = database.getRequiredAutoMigrationSpecs();
                List specs = config.autoMigrationSpecs;
                // Runs parallel to specs: an entry becomes true once that supplied spec has
                // matched a required class, and the check after the loop uses it.
                boolean[] usedSpecs = new boolean[specs.size()];
                // Every spec class the database requires must match an entry in config.autoMigrationSpecs. The
                // search runs from the last entry down, so the last match wins and is marked used.
                // A miss reports through Preconditions.throwIllegalArgument and stops setup.
                for (KClass specClass : (Set<KClass>) specClasses) {
                    int specIndex = specs.size() - 1;
                    search:
                    {
                        if (specIndex >= 0) {
                            while (true) {
                                int nextIndex = specIndex - 1;
                                if (specClass.isInstance(specs.get(specIndex))) {
                                    usedSpecs[specIndex] = true;
                                    break search;
                                } else {
                                    if (nextIndex < 0) {
                                        break;
                                    } else {
                                        specIndex = nextIndex;
                                    }
                                }
                            }
                        }
                        // Reached only when no entry matched, and -1 marks the miss. Example:
                        // specs [a1, b, a2] with a1 and a2 both instances of required class A; the
                        // search starts at index 2 and takes a2, so index 0 stays unmarked and the
                        // unused-spec check then fails.
                        specIndex = -1;
                    }
                    if (specIndex < 0) {
                        Preconditions.throwIllegalArgument("A required auto migration spec (", specClass.getQualifiedName(), ") is missing in the database configuration.");
                        return;
                    } else {
                        specsByClass.put(specClass, specs.get(specIndex));
                    }
                }
                // Every supplied spec must have been matched above; one that was not reports
                // through Preconditions.throwIllegalArgument and stops setup.
                int usedSpecIndex = specs.size() - 1;
                if (usedSpecIndex >= 0) {
                    while (true) {
                        int nextIndex = usedSpecIndex - 1;
                        if (usedSpecIndex < usedSpecs.length && usedSpecs[usedSpecIndex]) {
                            if (nextIndex < 0) {
                                break;
                            } else {
                                usedSpecIndex = nextIndex;
                            }
                        } else {
                            Preconditions.throwIllegalArgument("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                            return;
                        }
                    }
                }
                // Any item produced by database.createAutoMigrations for the matched specs stops setup after Preconditions.checkFailed.
                Iterator it = database.createAutoMigrations(specsByClass).iterator();
                if (it.hasNext()) {
                    it.next();
                    Preconditions.checkFailed();
                    return;
                }
                // Maps each owner class to the list of converter classes it needs; an owner with
                // an empty list adds nothing.
                LinkedHashMap converterClasses = database.getRequiredTypeConverters();
                List converters = config.typeConverters;
                boolean[] usedConverters = new boolean[converters.size()];
                // Each converter class an owner needs must match an entry in config.typeConverters. The search
                // runs from the last entry down, so the last match wins. The match is stored in
                // database.typeConverters under that class.
                for (Map.Entry entry : (Set<Map.Entry>) converterClasses.entrySet()) {
                    KClass ownerClass = (KClass) entry.getKey();
                    for (KClass converterClass : (List<KClass>) entry.getValue()) {
                        int converterIndex = converters.size() - 1;
                        search:
                        {
                            if (converterIndex >= 0) {
                                while (true) {
                                    int nextIndex = converterIndex - 1;
                                    if (converterClass.isInstance(converters.get(converterIndex))) {
                                        usedConverters[converterIndex] = true;
                                        break search;
                                    } else {
                                        if (nextIndex < 0) {
                                            break;
                                        } else {
                                            converterIndex = nextIndex;
                                        }
                                    }
                                }
                            }
                            converterIndex = -1;
                        }
                        // The miss message names both the converter class and the owner that needs
                        // it.
                        if (converterIndex < 0) {
                            Preconditions.throwIllegalArgument("A required type converter (", converterClass.getQualifiedName(), ") for ", ownerClass.getQualifiedName(), " is missing in the database configuration.");
                            return;
                        } else {
                            Object converter = converters.get(converterIndex);
                            converter.getClass();
                            // When two owners need the same converter class, the search finds the
                            // same entry both times, so the map holds one instance per converter
                            // class.
                            database.typeConverters.put(converterClass, converter);
                        }
                    }
                }
                // Unlike the spec check, an unmatched converter throws IllegalArgumentException
                // directly, with the converter's string form in the message. Example: converters
                // [c0, c1] where only c1 matched: index 1 passes, index 0 throws.
                int usedConverterIndex = converters.size() - 1;
                if (usedConverterIndex >= 0) {
                    while (true) {
                        int nextIndex = usedConverterIndex - 1;
                        if (usedConverters[usedConverterIndex]) {
                            if (nextIndex < 0) {
                                break;
                            } else {
                                usedConverterIndex = nextIndex;
                            }
                        } else {
                            throw new IllegalArgumentException("Unexpected type converter " + String.valueOf(converters.get(usedConverterIndex)) + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                        }
                    }
                }
                // Queries run on config.queryExecutor. Transactions run on config.transactionExecutor wrapped in TransactionExecutor.
                database.internalQueryExecutor = config.queryExecutor;
                Executor executor = config.transactionExecutor;
                database.internalTransactionExecutor = new TransactionExecutor(executor);
                Executor queryExecutor = database.internalQueryExecutor;
                // Throws if the configuration supplied no query executor, before any scope is
                // built from it.
                if (queryExecutor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("internalQueryExecutor");
                    throw null;
                }
                // The database scope combines the query executor with a new job. Its context, plus
                // the transaction executor, forms database.internalTransactionContext.
                CoroutineScope databaseScope = CoroutineScopeKt.CoroutineScope(ComposeUiCalls.asDispatcher(queryExecutor).plus(SupervisorKt.SupervisorJob(null)));
                database.internalScope = databaseScope;
                CoroutineContext scopeContext = databaseScope.getCoroutineContext();
                TransactionExecutor transactionExecutor = database.internalTransactionExecutor;
                if (transactionExecutor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("internalTransactionExecutor");
                    throw null;
                }
                database.internalTransactionContext = scopeContext.plus(ComposeUiCalls.asDispatcher(transactionExecutor));
                ConnectionHub manager = database.connectionManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                    throw null;
                }
                // Unwraps delegating helpers until one of the wanted type is found.
                HelperHandle helper = (HelperHandle) manager.supportOpenHelper;
                while (helper != null && !(helper instanceof PrePackagedCopyOpenHelper)) {
                    helper = helper instanceof DelegatingOpenHelper ? ((DelegatingOpenHelper) helper).getDelegate() : null;
                }
                // The walk yields null when the chain ends without a PrePackagedCopyOpenHelper,
                // and casting null is allowed.
                PrePackagedCopyOpenHelper copyOpenHelper = (PrePackagedCopyOpenHelper) helper;
                ConnectionHub manager2 = database.connectionManager;
                if (manager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                    throw null;
                }
                HelperHandle helper2 = (HelperHandle) manager2.supportOpenHelper;
                while (helper2 != null && !(helper2 instanceof AutoClosingOpenHelper)) {
                    helper2 = helper2 instanceof DelegatingOpenHelper ? ((DelegatingOpenHelper) helper2).getDelegate() : null;
                }
                // Found the same way as above but for AutoClosingOpenHelper; it is null when none
                // is in the chain.
                AutoClosingOpenHelper autoClosingHelper = (AutoClosingOpenHelper) helper2;
                // The instance came from the PlicoDatabase_Impl lookup above, so the cast to
                // PlicoDatabase holds for that class.
                PlicoDatabase plicoDatabase = (PlicoDatabase) database;
                MixedStateHolder fileStorage = new MixedStateHolder(this, (byte) 13);
                MixedStateHolder settings = getSettings();
                CoroutineScope scope = this.appScope;
                // The repository shares appScope and the settings object, and gets its own file
                // storage holder built here.
                this.repository = new LibraryStore(this, plicoDatabase, fileStorage, settings, scope);
                // Must follow the repository assignment: getRepository would throw while the field
                // is still null.
                this.exporter = new ScopedNode(this, getRepository(), (byte) 17);
                // PageRenderWorker starts only after the repository and exporter exist, and runs
                // on appScope's Dispatchers.Default.
                Coroutines.launch(scope, null, null, new PageRenderWorker(this, null, (byte) 17), 3);
                return;
            }
            Preconditions.throwIllegalArgument("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only lets this catch block end in a
            // throw.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it performs no check, and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }

}
