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
import unnamed.ag1;
import unnamed.ak2;
import kotlinx.coroutines.Dispatchers;
import unnamed.bk2;
import unnamed.cf0;
import unnamed.ck2;
import unnamed.cz0;
import kotlin.NotImplementedError;
import unnamed.Coroutines;
import unnamed.ConnectionHub;
import unnamed.DatabaseBase;
import unnamed.ec1;
import unnamed.ek2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import unnamed.f50;
import unnamed.ComposeUiCalls;
import unnamed.DatabaseSchemaDelegate;
import unnamed.g2;
import unnamed.gh;
import unnamed.HelperHandle;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.jr;
import unnamed.Helpers;
import unnamed.m2;
import kotlin.collections.CollectionsKt;
import unnamed.ma2;
import unnamed.my0;
import kotlin.coroutines.CoroutineContext;
import unnamed.rf;
import unnamed.s93;
import unnamed.RuntimeHelpers;
import unnamed.sg3;
import unnamed.tb2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import unnamed.w21;
import unnamed.wc0;
import unnamed.Preconditions;
import unnamed.ww2;

/**
 * Application object that owns the app-wide scope and the components assigned in onCreate.
 */
public final class PlicoApp extends Application {

    public static final int $stable = 0;

    public final CoroutineScope appScope;
    public ScopedNode exporter;
    public LibraryStore repository;
    public MixedStateHolder settings;

    public PlicoApp() {
        Job job = ag1.k();
        CoroutineContext plus = job.plus(Dispatchers.getDefault());
        // The scope pairs a fresh job with Dispatchers.Default and lives as long as the process.
        this.appScope = CoroutineScopeKt.CoroutineScope(plus);
    }

    public final ScopedNode getExporter() {
        ScopedNode exporter = this.exporter;
        // Never returns null: an unassigned field leads to a throw, after the field name is passed
        // to RuntimeHelpers.throwUninitialized.
        if (exporter == null) {
            RuntimeHelpers.throwUninitialized("exporter");
            throw null;
        }
        return exporter;
    }

    public final LibraryStore getRepository() {
        LibraryStore libraryStore = this.repository;
        if (libraryStore == null) {
            RuntimeHelpers.throwUninitialized("repository");
            throw null;
        }
        return libraryStore;
    }

    public final MixedStateHolder getSettings() {
        MixedStateHolder fileStorage = this.settings;
        if (fileStorage == null) {
            RuntimeHelpers.throwUninitialized("settings");
            throw null;
        }
        return fileStorage;
    }

    @Override
    public final void onCreate() {
        try {
            super.onCreate();
            // Assigned first because the repository setup below reads it through getSettings.
            this.settings = new MixedStateHolder(this, (byte) 25);

            // Setup runs only when StringsKt.isBlank rejects the name; otherwise control falls to the
            // empty-name failure at the end.
            if (!StringsKt.isBlank("plico.db")) {
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                sg3 migrations = new sg3((byte) 3);
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                LinkedHashSet linkedHashSet2 = new LinkedHashSet();
                ArrayList arrayList3 = new ArrayList();
                KClass databaseClass = Reflection.getOrCreateKotlinClass(PlicoDatabase.class);
                for (Object number : linkedHashSet2) {
                    int intValue = ((Number) number).intValue();
                    if (linkedHashSet.contains(Integer.valueOf(intValue))) {
                        Preconditions.throwIllegalArgument(Helpers.concat("Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ", intValue));
                        return;
                    }
                }
                m2 owner = new m2((byte) 27);
                Object systemService = getSystemService("activity");
                ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
                ck2 journalMode = ck2.WRITE_AHEAD_LOGGING;
                // Write-ahead logging is kept unless there is no ActivityManager or the device is
                // low on RAM, then TRUNCATE is used.
                if (activityManager == null || activityManager.isLowRamDevice()) {
                    journalMode = ck2.TRUNCATE;
                }
                wc0 config = new wc0(this, owner, migrations, arrayList, journalMode, rf.e, rf.e, linkedHashSet, arrayList2, arrayList3);
                Class cls = kotlin.jvm.JvmClassMappingKt.getJavaClass(databaseClass);
                cls.getClass();
                Package packageClass = cls.getPackage();
                String name;
                // A class in the default package has no prefix, so nothing is stripped and no dot
                // is added when loading.
                if (packageClass == null || (name = packageClass.getName()) == null) {
                    name = "";
                }
                String canonicalName = cls.getCanonicalName();
                canonicalName.getClass();
                if (name.length() != 0) {
                    canonicalName = canonicalName.substring(name.length() + 1);
                }
                // Derives the generated class name: app.velsatec.plico.data.db.PlicoDatabase
                // becomes PlicoDatabase_Impl, and a nested Outer.Inner would become
                // Outer_Inner_Impl.
                String flatName = canonicalName.replace('.', '_');
                flatName.getClass();
                String implName = flatName.concat("_Impl");
                Object newInstance;
                try {
                    // Loads and initializes the generated class through the database class's own
                    // loader.
                    Class<?> cls2 = Class.forName(name.length() == 0 ? implName : name + "." + implName, true, cls.getClassLoader());
                    cls2.getClass();
                    newInstance = cls2.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (ClassNotFoundException e2) {
                    throw new RuntimeException("Cannot find implementation for " + cls.getCanonicalName() + ". " + implName + " does not exist. Is Room annotation processor correctly configured?", e2);
                } catch (IllegalAccessException e3) {
                    throw new RuntimeException("Cannot access the constructor " + cls.getCanonicalName(), e3);
                } catch (InstantiationException e4) {
                    throw new RuntimeException("Failed to create an instance of " + cls.getCanonicalName(), e4);
                }
                DatabaseBase database = (DatabaseBase) newInstance;
                database.getClass();
                database.j = true;
                DatabaseSchemaDelegate delegate;
                try {
                    // A NotImplementedError thrown here means there is no delegate.
                    delegate = database.c();
                    delegate.getClass();
                } catch (NotImplementedError e) {
                    delegate = null;
                }
                ArrayList callbacks = config.c;
                // Without a delegate the build registers bk2 on the callback list and then always
                // ends by throwing NotImplementedError.
                if (delegate == null) {
                    new ma2(database);
                    new jr(2, database, ek2.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, (byte) 4);
                    ConnectionHub connectionManager = new ConnectionHub();
                    connectionManager.a = config;
                    connectionManager.b = new ak2(-1, "", "");
                    connectionManager.c = callbacks;
                    w21 callbackAdapter = new w21(connectionManager, (byte) 28);
                    CollectionsKt.plus(callbacks, new bk2(callbackAdapter));
                    throw new NotImplementedError();
                }
                jr transactionRunner = new jr(2, database, ek2.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, (byte) 5);
                ConnectionHub connectionManager = new ConnectionHub();
                connectionManager.a = config;
                connectionManager.b = delegate;
                connectionManager.c = callbacks;
                // The open callback is given the delegate's version.
                int version = delegate.version;
                f50 openCallback = new f50(connectionManager, version);
                Context context = config.a;
                HelperHandle openHelper = new cz0(context, "plico.db", openCallback);
                connectionManager.e = openHelper;
                ww2 driver = new ww2(openHelper);
                connectionManager.d = new my0(driver, "plico.db", transactionRunner);
                // The helper is told to use write-ahead logging only when the journal mode chosen
                // above is WRITE_AHEAD_LOGGING.
                openHelper.setWriteAheadLoggingEnabled(config.d == ck2.WRITE_AHEAD_LOGGING);
                database.e = connectionManager;
                database.f = database.b();
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Set specClasses = database.e();
                List list = config.i;
                boolean[] zArr = new boolean[list.size()];
                // Every spec class the database requires must match an entry in config.i. The
                // search runs from the last entry down, so the last match wins and is marked used.
                // A miss reports through Preconditions.throwIllegalArgument and stops setup.
                for (KClass specClass : (Set<KClass>) specClasses) {
                    int size = list.size() - 1;
                    search:
                    {
                        if (size >= 0) {
                            while (true) {
                                int i = size - 1;
                                if (specClass.isInstance(list.get(size))) {
                                    zArr[size] = true;
                                    break search;
                                } else {
                                    if (i < 0) {
                                        break;
                                    } else {
                                        size = i;
                                    }
                                }
                            }
                        }
                        size = -1;
                    }
                    if (size < 0) {
                        Preconditions.throwIllegalArgument("A required auto migration spec (", specClass.getQualifiedName(), ") is missing in the database configuration.");
                        return;
                    } else {
                        linkedHashMap.put(specClass, list.get(size));
                    }
                }
                // Every supplied spec must have been matched above; one that was not reports
                // through Preconditions.throwIllegalArgument and stops setup.
                int size2 = list.size() - 1;
                if (size2 >= 0) {
                    while (true) {
                        int i2 = size2 - 1;
                        if (size2 < zArr.length && zArr[size2]) {
                            if (i2 < 0) {
                                break;
                            } else {
                                size2 = i2;
                            }
                        } else {
                            Preconditions.throwIllegalArgument("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                            return;
                        }
                    }
                }
                // Any item produced by database.a for the matched specs stops setup after Preconditions.checkFailed.
                Iterator it = database.a(linkedHashMap).iterator();
                if (it.hasNext()) {
                    it.next();
                    Preconditions.checkFailed();
                    return;
                }
                LinkedHashMap converterClasses = database.f();
                List list2 = config.h;
                boolean[] zArr2 = new boolean[list2.size()];
                // Each converter class an owner needs must match an entry in config.h. The search
                // runs from the last entry down, so the last match wins. The match is stored in
                // database.i under that class.
                for (Map.Entry entry : (Set<Map.Entry>) converterClasses.entrySet()) {
                    KClass ownerClass = (KClass) entry.getKey();
                    for (KClass converterClass : (List<KClass>) entry.getValue()) {
                        int size3 = list2.size() - 1;
                        search:
                        {
                            if (size3 >= 0) {
                                while (true) {
                                    int i3 = size3 - 1;
                                    if (converterClass.isInstance(list2.get(size3))) {
                                        zArr2[size3] = true;
                                        break search;
                                    } else {
                                        if (i3 < 0) {
                                            break;
                                        } else {
                                            size3 = i3;
                                        }
                                    }
                                }
                            }
                            size3 = -1;
                        }
                        if (size3 < 0) {
                            Preconditions.throwIllegalArgument("A required type converter (", converterClass.getQualifiedName(), ") for ", ownerClass.getQualifiedName(), " is missing in the database configuration.");
                            return;
                        } else {
                            Object obj2 = list2.get(size3);
                            obj2.getClass();
                            database.i.put(converterClass, obj2);
                        }
                    }
                }
                // A supplied converter that nothing matched fails with IllegalArgumentException.
                int size4 = list2.size() - 1;
                if (size4 >= 0) {
                    while (true) {
                        int i4 = size4 - 1;
                        if (zArr2[size4]) {
                            if (i4 < 0) {
                                break;
                            } else {
                                size4 = i4;
                            }
                        } else {
                            throw new IllegalArgumentException("Unexpected type converter " + String.valueOf(list2.get(size4)) + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                        }
                    }
                }
                // Queries run on config.e. Transactions run on config.f wrapped in s93.
                database.c = config.e;
                Executor executor = config.f;
                database.d = new s93(executor);
                Executor queryExecutor = database.c;
                if (queryExecutor == null) {
                    RuntimeHelpers.throwUninitialized("internalQueryExecutor");
                    throw null;
                }
                // The database scope combines the query executor with a new job. Its context, plus
                // the transaction executor, forms database.b.
                CoroutineScope databaseScope = CoroutineScopeKt.CoroutineScope(ComposeUiCalls.asDispatcher(queryExecutor).plus(ag1.k()));
                database.a = databaseScope;
                CoroutineContext scopeContext = databaseScope.getCoroutineContext();
                s93 transactionExecutor = database.d;
                if (transactionExecutor == null) {
                    RuntimeHelpers.throwUninitialized("internalTransactionExecutor");
                    throw null;
                }
                database.b = scopeContext.plus(ComposeUiCalls.asDispatcher(transactionExecutor));
                ConnectionHub manager = database.e;
                if (manager == null) {
                    RuntimeHelpers.throwUninitialized("connectionManager");
                    throw null;
                }
                // Unwraps delegating helpers until one of the wanted type is found.
                HelperHandle helper = (HelperHandle) manager.e;
                while (helper != null && !(helper instanceof tb2)) {
                    helper = helper instanceof cf0 ? ((cf0) helper).c() : null;
                }
                tb2 innerHelper = (tb2) helper;
                ConnectionHub manager2 = database.e;
                if (manager2 == null) {
                    RuntimeHelpers.throwUninitialized("connectionManager");
                    throw null;
                }
                HelperHandle helper2 = (HelperHandle) manager2.e;
                while (helper2 != null && !(helper2 instanceof gh)) {
                    helper2 = helper2 instanceof cf0 ? ((cf0) helper2).c() : null;
                }
                gh baseHelper = (gh) helper2;
                // The generated instance is a subclass of PlicoDatabase, so this cast holds.
                PlicoDatabase plicoDatabase = (PlicoDatabase) database;
                MixedStateHolder fileStorage = new MixedStateHolder(this, (byte) 13);
                MixedStateHolder settings = getSettings();
                CoroutineScope scope = this.appScope;
                // Order matters: the repository needs settings, and the exporter needs the
                // assigned repository.
                this.repository = new LibraryStore(this, plicoDatabase, fileStorage, settings, scope);
                this.exporter = new ScopedNode(this, getRepository(), (byte) 17);
                // Launched on the app scope only after all three components are assigned.
                Coroutines.launch(scope, null, null, new g2(this, null, (byte) 17), 3);
                return;
            }
            Preconditions.throwIllegalArgument("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this outer throw is never reached and only ends the
            // path.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so it never fails and a checked throwable escapes without
        // being declared.
        throw (T) thrown;
    }

}
