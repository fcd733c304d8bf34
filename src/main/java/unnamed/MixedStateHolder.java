/*
 * Keeps three untyped slots, first, second and third, whose contents depend on which constructor
 * ran, and records that choice in the kind byte, so one class serves many unrelated roles. The
 * roles include settings read from SharedPreferences and published through a state flow, app file
 * locations, startup initializers run in dependency order, per-thread values, camera zoom crop
 * regions, camera output-size selection, emoji segmentation into spans, regex match stepping and
 * list layout queries. Each method casts the slots to the types that one particular constructor
 * stores, so calling it on an instance built for another role breaks on the cast or reads
 * unrelated data. Only getSourceRect and toString branch on kind; every other method assumes its
 * own layout.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Trace;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Rational;
import android.util.Size;

import app.velsatec.plico.PlicoApp;
import app.velsatec.plico.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class MixedStateHolder
        implements ItemLayoutSource, ScrollStateSource, RegionSource, FutureResolver, ObservableSource, ZoomHandler,
        FutureCallbackListener, SnapProvider {
    /**
     * Set only by getInstance. It is volatile so that the unlocked first null check in getInstance
     * sees a fully constructed object once another thread has published it.
     */
    public static volatile MixedStateHolder instance;
    /**
     * Monitor held while getInstance creates the shared instance, so two threads that both see
     * null cannot each construct one.
     */
    public static final Object LOCK = new Object();
    /**
     * Selects the slot layout chosen by the constructor. Only getSourceRect and toString read it;
     * every other method trusts the caller to use a matching instance.
     */
    public final byte kind;
    /**
     * Final, so each role fixes its first slot at construction. second and third stay writable
     * because applyZoom, putValue, takeValue and some constructors assign them later.
     */
    public final Object first;
    public Object second;
    public Object third;

    /**
     * Kind 25 builds the settings holder from SharedPreferences. Any other byte gives the
     * file-location layout used by getFileIn, createOriginalFile, createTimestampedFile and
     * relativePathTo.
     */
    public MixedStateHolder(PlicoApp plicoApp, byte kind0)
    {
        kind = kind0;
        switch (kind0)
        {
            case 25: {
                SharedPreferences prefs = plicoApp.getSharedPreferences("settings", Context.MODE_PRIVATE);
                first = prefs;

                // Letter is the default paper only when the device locale's country code is in
                // this list, for example "CA"; any other country gets A4. The default applies only
                // when no valid "paper" name is stored.
                PaperSize defaultPaper = ArraysKt.asList(new String[]{"US", "CA", "MX", "PH", "CL", "CO", "VE"})
                        .contains(Locale.getDefault().getCountry()) ? PaperSize.LETTER : PaperSize.A4;

                // Stored values are enum names; unknown or missing names fall back to the defaults.
                ThemeMode paramTheme = null;
                // Every stored setting is matched against the exact enum constant names that
                // saveSettings writes. A value that differs in case, or names a constant that no
                // longer exists, is treated as missing instead of raising an error.
                String javaName = prefs.getString("theme", null);
                if (javaName != null)
                {
                    for (ThemeMode candidate : ThemeMode.values())
                    {
                        if (Intrinsics.areEqual(candidate.name(), javaName))
                        {
                            paramTheme = candidate;
                            break;
                        }
                    }
                }
                if (paramTheme == null) paramTheme = ThemeMode.SYSTEM;

                ExportFormat paramFormat = null;
                String formatName = prefs.getString("format", null);
                if (formatName != null)
                {
                    for (ExportFormat candidate : ExportFormat.values())
                    {
                        if (Intrinsics.areEqual(candidate.name(), formatName))
                        {
                            paramFormat = candidate;
                            break;
                        }
                    }
                }
                if (paramFormat == null) paramFormat = ExportFormat.PDF;

                PaperSize paramPaperSize = null;
                String paperName = prefs.getString("paper", null);
                if (paperName != null)
                {
                    for (PaperSize candidate : PaperSize.values())
                    {
                        if (Intrinsics.areEqual(candidate.name(), paperName))
                        {
                            paramPaperSize = candidate;
                            break;
                        }
                    }
                }
                if (paramPaperSize == null) paramPaperSize = defaultPaper;

                ExportQuality paramQuality = null;
                String qualityName = prefs.getString("quality", null);
                if (qualityName != null)
                {
                    for (ExportQuality candidate : ExportQuality.values())
                    {
                        if (Intrinsics.areEqual(candidate.name(), qualityName))
                        {
                            paramQuality = candidate;
                            break;
                        }
                    }
                }
                if (paramQuality == null) paramQuality = ExportQuality.STANDARD;

                PageFilter paramProcessing = null;
                String filterName = prefs.getString("filter", null);
                if (filterName != null)
                {
                    for (PageFilter candidate : PageFilter.values())
                    {
                        if (Intrinsics.areEqual(candidate.name(), filterName))
                        {
                            paramProcessing = candidate;
                            break;
                        }
                    }
                }
                if (paramProcessing == null) paramProcessing = PageFilter.CLEAN;

                // No default is applied here, so autoSaveTree stays null when it was never saved.
                // The "secure" flag reads as false when absent.
                String autoSaveTreeUri = prefs.getString("autoSaveTree", null);
                boolean autoClear = prefs.getBoolean("secure", false);

                DocumentSort paramSort = null;
                String sortName = prefs.getString("sort", null);
                if (sortName != null)
                {
                    for (DocumentSort candidate : DocumentSort.values())
                    {
                        if (Intrinsics.areEqual(candidate.name(), sortName))
                        {
                            paramSort = candidate;
                            break;
                        }
                    }
                }
                if (paramSort == null) paramSort = DocumentSort.DATE;

                // second keeps the mutable flow so saveSettings can push new values, while third
                // holds a read-only view of the same flow for observers.
                MutableStateFlow settingsFlow = StateFlowKt.MutableStateFlow(new SettingsUiState(paramTheme, paramFormat, paramPaperSize,
                        paramQuality, paramProcessing, autoSaveTreeUri, autoClear, paramSort));
                second = settingsFlow;
                third = kotlinx.coroutines.flow.FlowKt.asStateFlow(settingsFlow);
                break;
            }

            default:
                // first is the files directory and is the base for getFileIn and relativePathTo.
                // second is its "documents" subfolder, where createOriginalFile puts files. third
                // is the cache "share" folder, where createTimestampedFile puts files. Nothing is
                // created on disk here.
                File paramFilesDir = plicoApp.getFilesDir();
                first = paramFilesDir;
                second = new File(paramFilesDir, "documents");
                third = new File(plicoApp.getCacheDir(), "share");
                break;
        }
    }

    /**
     * Kind 3 copies the given set, so later changes to the caller's set do not show up here. The
     * copy keeps the set's iteration order.
     */
    public MixedStateHolder(LinkedHashSet linkedHashSet)
    {
        kind = 3;
        first = new LinkedHashSet(linkedHashSet);
    }

    /**
     * Kind 10 sets up emoji segmentation: second is the trie walked by segmentEmoji, third checks
     * whether the font already has a glyph, and first is handed to addSpan. The exclusions are
     * applied once, here in the constructor.
     */
    public MixedStateHolder(EmojiTrie emojiData, EmptyMarker marker, GlyphChecker emojiGlyph, Set<int[]> exclusions)
    {
        kind = 10;
        first = marker;
        second = emojiData;
        third = emojiGlyph;
        if (!exclusions.isEmpty())
        {
            for (int[] exclusion : exclusions)
            {
                // Builds a string from code points, not from chars. Each exclusion is run through
                // segmentEmoji in mode 2 with itself as the criterion and runtimeExcludes set, so
                // the glyph check is skipped. A trie match whose text equals the whole exclusion
                // gets flag 4, and addSpan then skips that glyph.
                String exclusionString = new String(exclusion, 0, exclusion.length);
                segmentEmoji(exclusionString, 0, exclusionString.length(), 1, true, 2, 0, exclusionString, null);
            }
        }
    }

    /**
     * Kind 17 wraps a matcher that has just matched over input. getMatchRange and nextMatch read
     * the matcher's current start and end.
     */
    public MixedStateHolder(Matcher matcher, CharSequence input)
    {
        kind = 17;
        first = matcher;
        second = input;
        third = new MatchGroups(this, (byte)0);
    }

    /**
     * Builds the layouts that need no arguments. Kinds 8, 11, 16, 22 and 27 have their own cases,
     * and every other byte falls through to the default layout.
     */
    public MixedStateHolder(byte typeMask) {
        kind = typeMask;
        switch (typeMask)
        {
            // Kind 8 holds three tracked sets. routeToTargets fills them, isLinkedTarget and
            // hasAnyItems query them, and removeFromAll clears an entry from all three.
            case 8:
                first = new TrackedSet((byte)19);
                second = new TrackedSet((byte)19);
                third = new TrackedSet((byte)19);
                break;

            case 11:
                first = new KeyedStore();
                break;

            // Kind 16: first maps each listener to its executor for addListener and
            // removeListener.
            case 16:
                second = new ListenerStore();
                first = new HashMap();
                break;

            case 22: {
                long[] idArray = EmptyArrays.LONGS;
                first = new KeyedStore();
                break;
            }

            // Kind 27 stores one value per thread. first holds the current map of non-main-thread
            // values and is swapped whole, second is the lock that writers take, and third holds
            // the main thread's value directly.
            case 27:
                first = new AtomicReference(ThreadValueMap.EMPTY);
                second = new Object();
                break;

            default: {
                first = new IntObjectMap(16);
                long[] idArray = EmptyArrays.LONGS;
                second = new KeyedStore();
                third = new TaskHolder((byte)21);
                break;
            }
        }
    }

    /**
     * Kind 26: first is the source state, second starts as an int state of 1, and third starts as
     * an empty list state.
     */
    public MixedStateHolder(StateSource state) {
        kind = 26;
        first = state;
        second = StateFactory.intStateOf(1);
        third = StateFactory.mutableStateOf(EmptyList.INSTANCE);
    }

    /**
     * Kind 6: the sensor's active array size is read once into third and is the base for every
     * crop that applyZoom computes. second stays null until the first zoom, and getCropRect falls
     * back to third until then.
     */
    public MixedStateHolder(CameraCharacteristicsWrapper state) {
        kind = 6;
        first = state;
        CameraCharacteristicsWrapper acs = state.metadata;
        CameraCharacteristics.Key<Rect> parseKey = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE;
        Object prop = ((CameraCharacteristicsWrapper)acs).get(parseKey);
        third = (Rect) prop;
    }

    /**
     * Kind 0 is the startup-initializer registry used by initializeFromBundle and
     * initializeComponent. Only the application context is kept, so a short-lived Context passed
     * in is not retained.
     */
    public MixedStateHolder(Context ctx) {
        kind = 0;
        third = ctx.getApplicationContext();
        second = new HashSet();
        first = new HashMap();
    }

    /**
     * Kind 19: third is a lazy registry initializer that receives this holder and the given owner.
     */
    public MixedStateHolder(StateRegistryOwner prefs) {
        kind = 19;
        first = new SlotArray(0);
        second = new ClassRegistry();
        third = new LazyRegistryInit(this, prefs, (byte)4);
    }

    /**
     * Kind 20: first supplies the item count used by getItemCount, getLastIndex and getMaxIndex.
     * The layout methods also need second to hold a ListLayoutInfo, which this constructor does
     * not set.
     */
    public MixedStateHolder(CountProvider lengthSrc) {
        kind = 20;
        first = lengthSrc;
    }

    /**
     * Kind 5: first counts active blocks, second is the flag that makes tryBlock refuse, and third
     * is a further flag. tryBlock and release depend on this layout.
     */
    public MixedStateHolder(BlockerOwner canvas) {
        kind = 5;
        first = new AtomicInteger(0);
        second = new AtomicBoolean(false);
        third = new AtomicBoolean(false);
    }

    /**
     * Kind 28 collects output sizes. second becomes the reference aspect ratio that
     * collectOutputSizes reads as fixedRatio, and third wraps the camera info with that ratio as
     * ResolutionDefaults.
     */
    public MixedStateHolder(CameraInfoInternal previewSource,
                            Size sizeArg)
    {
        kind = 28;
        first = previewSource;
        previewSource.getLensFacing();
        previewSource.getSensorRotation();

        Rational rational = null;
        // A given size fixes the ratio directly, for example 4000x3000 becomes 4/3. Otherwise the
        // ratio comes from the format-256 resolutions, and an empty list leaves second null.
        if (sizeArg != null)
        {
            rational = new Rational(sizeArg.getWidth(), sizeArg.getHeight());
        }
        else
        {
            // 256 is the JPEG image format.
            List sizeList = previewSource.getSupportedResolutions(256);
            if (!sizeList.isEmpty())
            {
                // Picks the maximum under SizeAreaComparator(false) and takes that size's width
                // over height as the ratio.
                Size lastSize = (Size)Collections.max(sizeList, new SizeAreaComparator(false));
                rational = new Rational(lastSize.getWidth(), lastSize.getHeight());
            }
        }
        second = rational;
        third = new ResolutionDefaults(previewSource, rational);
    }

    /**
     * Kind 4: third is the state owner behind the transform, encoder, timestamp and sourceRect
     * getters and setters, and getSourceRect reads from it for this kind. first is a tracked set
     * bound to this holder.
     */
    public MixedStateHolder(StateOwner saver) {
        kind = 4;
        third = saver;
        first = new TrackedSet(this, (byte)9);
    }

    /**
     * Kind 15 holds its second slot as a lazy value created with no synchronization, so it should
     * be first read from a single thread. third wraps the same host.
     */
    public MixedStateHolder(ViewHost host) {
        kind = 15;
        first = host;
        LazyInitializer initializer = new LazyInitializer(this, (byte)25);
        second = LazyKt.lazy(LazyThreadSafetyMode.NONE, initializer);
        third = new ViewWrapper(host);
    }

    /**
     * Kind 29 links surface processor edges in linkOutputEdge. The camera handle in second is
     * applied only to input edges that request an effect.
     */
    public MixedStateHolder(CameraHandle camera, SurfaceProcessorHandle processor) {
        kind = 29;
        second = camera;
        first = processor;
    }

    // Takes the slot values in the order third, first, second.
    public MixedStateHolder(Object value0, Object value1, Object value2, byte kind0, boolean swapped) {
        kind = kind0;
        third = value0;
        first = value1;
        second = value2;
    }

    public MixedStateHolder(Object value0, Object value1, Object value2, byte kind0) {
        kind = kind0;
        first = value0;
        second = value1;
        third = value2;
    }

    /**
     * The unlocked check skips the lock once the instance exists, and the second check inside the
     * lock stops a thread that waited on LOCK from building a second instance. Only the first
     * caller's context is used; later contexts are ignored.
     */
    public static MixedStateHolder getInstance(Context ctx)
    {
        if (instance == null)
        {
            synchronized (LOCK)
            {
                if (instance == null)
                {
                    instance = new MixedStateHolder(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Always starts with 4:3 and 16:9, then adds a size's ratio only if it is neither equal to a
     * listed ratio nor accepted by AspectRatios.matches for one. Rational reduces its fraction, so
     * 1920x1080 gives 16/9, which is already listed, and is not added a second time.
     */
    public static ArrayList collectSupportedRatios(ArrayList sizeArrList) {

        ArrayList ratioList = new ArrayList();
        ratioList.add(AspectRatios.RATIO_4_3);
        ratioList.add(AspectRatios.RATIO_16_9);
        for (Object sizeObj:sizeArrList)
        {
            Size theSize = (Size)sizeObj;
            Rational newRatio = new Rational(theSize.getWidth(), theSize.getHeight());
            // contains catches exact equality, and the inner loop below also drops ratios that
            // AspectRatios.matches treats as the same as a listed one.
            boolean isNew = !ratioList.contains(newRatio);

            for (Object ratioObj: ratioList )
            {
                Rational ratio = (Rational) ratioObj;
                if (isNew && AspectRatios.matches(ratio, theSize))
                {
                    isNew = false;
                }
            }

            if (isNew) ratioList.add(newRatio);
        }

        return ratioList;
    }

    /**
     * Codes -1 and 0 give the 4:3 family and 1 gives the 16:9 family. The boolean picks 4:3 or
     * 16:9 when true and 3:4 or 9:16 when false. Any other code is logged and gives null, and
     * callers must handle that null.
     */
    public static Rational getTargetAspectRatio(int sel, boolean portrait) {
        if (sel != -1 && sel != 0)
        {
            if (sel != 1)
            {
                UiUtil.logError(
                        "SupportedOutputSizesCollector",
                        "Undefined target aspect ratio: " + sel
                );
                return null;
            }
            else return portrait ? AspectRatios.RATIO_16_9 : AspectRatios.RATIO_9_16;
        }
        else return portrait ? AspectRatios.RATIO_4_3 : AspectRatios.RATIO_3_4;
    }

    /**
     * Every ratio from collectSupportedRatios gets a list, even an empty one. A size joins every
     * group that AspectRatios.matches accepts, so it can sit in several groups, or in none. The
     * map has no key order, so callers sort the keys themselves.
     */
    public static HashMap groupSizesByRatio(ArrayList sizeArrList) {
        HashMap groups = new HashMap();
        ArrayList ratios = collectSupportedRatios(sizeArrList);

        for (Object item : ratios) {
            Rational ratio = (Rational) item;
            groups.put(ratio, new ArrayList());
        }

        for (Object item : sizeArrList) {
            Size sz = (Size) item;
            for (Object ratioKey : groups.keySet()) {
                Rational ratio = (Rational) ratioKey;
                if (AspectRatios.matches(ratio, sz)) {
                    ((List<Size>)groups.get(ratio)).add(sz);
                }
            }
        }
        return groups;
    }

    /**
     * Glyphs carrying flag 4 were marked as excluded by the constructor and get no span. The
     * wrapper is created on the first span only. A Spannable input is wrapped directly, so spans
     * land on the caller's text; any other text is copied into a SpannableString first.
     */
    public static SpannableWrapper addSpan(SpannableWrapper spansOutput,
                               CharSequence charSequence, int start, int end,
                               TypefaceEmojiRasterizer glyphInfo, EmptyMarker marker) {
        if ((glyphInfo.cacheFlags & 4) > 0) return spansOutput;
        if (spansOutput == null)
        {
            if (charSequence instanceof Spannable)
            {
                spansOutput =
                        new SpannableWrapper((Spannable)charSequence);
            }
            else
            {
                spansOutput =
                        new SpannableWrapper(
                                new SpannableString(charSequence)
                        );
            }
        }
        spansOutput.setSpan(
                new GlyphSpan(glyphInfo),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spansOutput;
    }

    /**
     * The list is expected to run from large to small. The loop walks back from the tail while a
     * size is narrower or shorter than the lower bound, collects that tail in its original order,
     * removes it and reverses the rest. Example: [4000x3000, 1920x1080, 640x480, 320x240] with
     * bound 1280x720 becomes [1920x1080, 4000x3000], then [1920x1080, 4000x3000, 640x480, 320x240]
     * when the flag is set.
     */
    public static void trimSizesBelow(final List list, final Size lowestSize, final boolean removedFirst) {
        final ArrayList removedItems = new ArrayList();
        int index = list.size() - 1;

        while (index >= 0) {
            Size listSize = (Size)list.get(index);
            if (listSize.getWidth() < lowestSize.getWidth() || listSize.getHeight() < lowestSize.getHeight())
            {
                removedItems.add(0, listSize);
            }
            else
            {
                break;
            }

            index--;
        }

        list.removeAll(removedItems);
        // The reversal happens even when nothing was removed, so callers always get the remaining
        // sizes in ascending order.
        Collections.reverse(list);
        if (removedFirst) list.addAll(removedItems);
    }

    /**
     * Walks from the head while a size is wider or taller than the upper bound. add(0) reverses
     * the removed run, so when the flag is set they are appended nearest to the bound first:
     * [5000x4000, 4000x3000, 1920x1080] with bound 1920x1080 gives [1920x1080, 4000x3000,
     * 5000x4000].
     */
    public static void trimSizesAbove(final List list, final Size highestSize, final boolean outside) {
        final ArrayList removedItems = new ArrayList();

        for (int index = 0; index < list.size(); index++)
        {
            final Size listSize = (Size)list.get(index);
            if (listSize.getWidth() > highestSize.getWidth() || listSize.getHeight() > highestSize.getHeight())
            {
                removedItems.add(0, listSize);
            }
            else break;
        }

        list.removeAll(removedItems);
        if (outside) list.addAll(removedItems);
    }

    /**
     * Pulls the first visible item's index back by extraItemCount and clamps at 0. Example: first
     * visible 2 with extraItemCount 5 gives 0. The subtraction is done in long and cut back to int
     * only after clamping.
     */
    @Override
    public final int getFirstVisibleIndex() {
        if (this.getLayoutInfo().visibleItems.isEmpty()) {
            return -1;
        } else {
            long offset = (long)((LazyItem)CollectionsKt.first(this.getLayoutInfo().visibleItems)).getIndex()
                    - this.getLayoutInfo().extraItemCount;
            if (offset < 0L) {
                offset = 0L;
            }
            return (int) offset;
        }
    }

    @Override
    public final float computeZoomOffset(float zoomRatio) {
        LibraryStore animator = (LibraryStore)first;
        float currentZoomLevel = ((FloatState)animator.getPendingState()).getFloatValue();
        DraggableAnchors cam = animator.anchors();
        Function1 positionalThreshold = (Function1)second;
        Function0 velocityThreshold = (Function0)third;
        if (Float.isNaN(currentZoomLevel)) {
            Preconditions.throwIllegalArgument("The offset provided to computeTarget must not be NaN.");
            return 0.0F;
        }
        boolean hasZoomRatio = Math.abs(zoomRatio) > 0.0F;
        // Positive velocity is treated as moving toward the anchor that closestInDirection returns
        // for true, and negative or zero as the other way.
        boolean zoomOnEdge = hasZoomRatio && zoomRatio > 0.0F;
        Object atTargetZoom;
        if (!hasZoomRatio) {
            atTargetZoom = cam.closest(currentZoomLevel);
        } else if (Math.abs(zoomRatio) >= Math.abs(((Number)velocityThreshold.invoke()).floatValue())) {
            atTargetZoom = cam.closestInDirection(currentZoomLevel, zoomOnEdge);
        } else {
            atTargetZoom = cam.closestInDirection(currentZoomLevel, false);
            float zeroZoomLevelRatio = cam.positionOf(atTargetZoom);
            Object atOneDelta = cam.closestInDirection(currentZoomLevel, true);
            float oneZoomLevelRatio = cam.positionOf(atOneDelta);
            // The positional threshold function receives the gap between the two neighbouring
            // anchors. With neighbours at 0 and 100 and a function returning half its input, the
            // threshold is 50.
            float threshold = Math.abs(((Number)positionalThreshold.invoke(
                    Float.valueOf(Math.abs(zeroZoomLevelRatio - oneZoomLevelRatio)))).floatValue());
            int ableToZoom = 0;
            // This measures how far the position has already moved away from the anchor it is
            // leaving. With neighbours 0 and 100, current 60 and threshold 50, a positive velocity
            // gives |0-60| = 60 ≥ 50 and targets 100. A negative velocity gives |100-60| = 40 <
            // 50, so it also targets 100. Either way the result is 40.
            if (Math.abs((!zoomOnEdge ? oneZoomLevelRatio : zeroZoomLevelRatio) - currentZoomLevel) >= threshold) {
                ableToZoom = 1;
            }
            if (ableToZoom == 1) {
                if (zoomOnEdge) {
                    atTargetZoom = atOneDelta;
                }
            } else {
                if (ableToZoom != 0) {
                    Failures.noWhenBranchMatched();
                    return 0.0F;
                }
                if (!zoomOnEdge) {
                    atTargetZoom = atOneDelta;
                }
            }
        }
        // Fall back to the current value when the target is rejected.
        Object settled = !((Boolean)((Function1)animator.getOwner()).invoke(atTargetZoom)).booleanValue()
                ? ((androidx.compose.runtime.State)animator.getSettings()).getValue() : atTargetZoom;
        return animator.anchors().positionOf(settled) - currentZoomLevel;
    }

    @Override
    public final int getItemCount() {
        // Reads the count from the kind 20 provider in first on every call, so it reflects the
        // provider's current value, not a stored copy.
        return ((Number)((CountProvider)this.first).get()).intValue();
    }

    @Override
    public final List getItemsAt(final int position, final Function1 predicate) {
        // third must hold the prefetch scheduler before this is called; otherwise it throws the
        // uninitialized-property error for "state". The one requested position is scheduled with
        // the layout's child constraints and returned as a one-element list.
        final long constraints = this.getLayoutInfo().childConstraints;
        PrefetchScheduler scheduler = (PrefetchScheduler)this.third;
        if (scheduler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("state");
            throw null;
        } else {
            return CollectionsKt.listOf(scheduler.schedule(position, constraints, true, new SwitchLambda(predicate, this, (byte)6)));
        }
    }

    /**
     * Resolves segment against the files directory in first. Nothing is created or checked on
     * disk.
     */
    public final File getFileIn(final String segment) {
        return new File(
                (File) first,
                segment
        );
    }

    public final void routeToTargets(final TrackedEntry commandBuffer, final EntryEvent routedMask) {
        // Ordinal 0 adds to first and third, and ordinal 1 adds to second and third. Ordinals 2
        // and 3 add to third when the entry has an owner, and otherwise to first (ordinal 2) or
        // second (ordinal 3). Any other ordinal goes to noWhenBranchMatched.
        int ordinal = routedMask.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        if (commandBuffer.owner != null) {
                            ((TrackedSet)third).add(commandBuffer);
                        } else {
                            ((TrackedSet)second).add(commandBuffer);
                        }
                    } else {
                        Failures.noWhenBranchMatched();
                    }
                } else if (commandBuffer.owner != null) {
                    ((TrackedSet)third).add(commandBuffer);
                } else {
                    ((TrackedSet)first).add(commandBuffer);
                }
            } else {
                ((TrackedSet)second).add(commandBuffer);
                ((TrackedSet)third).add(commandBuffer);
            }
        } else {
            ((TrackedSet)first).add(commandBuffer);
            ((TrackedSet)third).add(commandBuffer);
        }

    }

    /**
     * Under this holder's monitor, which release also takes, a count is taken only while the flag
     * in second is clear. Each true result must be matched by exactly one release call.
     */
    public final boolean tryBlock() {
        synchronized (this) {
            if (!((AtomicBoolean)this.second).get()) {
                ((AtomicInteger) first).incrementAndGet();
                return true;
            }
        }
        return false;
    }

    /**
     * True only for an entry that has an owner and sits in first or second. Membership in third is
     * not checked.
     */
    public final boolean isLinkedTarget(final TrackedEntry commandBuffer) {
        boolean detached = commandBuffer.owner == null;
        boolean tracked = ((ObservableSet)((TrackedSet)this.first).entries).contains(commandBuffer)
                || ((ObservableSet)((TrackedSet)this.second).entries).contains(commandBuffer);
        return !detached && tracked;
    }

    /**
     * Kind 29 links one output edge to the surface processor. The output transform is built from
     * the input resolution plus the output's crop, rotation and mirroring, and the camera handle
     * in second is included only when the input edge asks for an effect. Must run on the main
     * thread.
     */
    public final void linkOutputEdge(final OutputEdge inputEdge, final Map.Entry inAndOutEdge) {
        OutputEdge avc = (OutputEdge) inAndOutEdge.getValue();
        UiUtil.logDebug("SurfaceProcessorNode",
                "     -> outputEdge = " + avc);
        Size outputSize = inputEdge.streamSpec.resolution;
        Rect cropRect = ((OutputConfig) inAndOutEdge.getKey()).cropRect;
        CameraHandle effect = null;
        if (inputEdge.applyEffect) {
            effect = (CameraHandle) second;
        }
        int rotation = ((OutputConfig) inAndOutEdge.getKey()).rotationDegrees;
        boolean mirroring = ((OutputConfig) inAndOutEdge.getKey()).mirroring;
        TransformSpec outputSpec = new TransformSpec(
                outputSize, cropRect, effect,
                rotation,
                mirroring
        );
        short outputIndex = ((OutputConfig) inAndOutEdge.getKey()).formatCode;
        Threads.checkMainThread();
        avc.checkNotClosed();
        // consumerLinked is set before the asynchronous surface chain starts, so a second link
        // attempt fails here even while the first surface future is still pending.
        Preconditions.checkState("Consumer can only be linked once.", !avc.consumerLinked);

        avc.consumerLinked = true;
        final SurfaceSupplier supplier = avc.settableSurface;
        // Once the output's surface future completes, EdgeLinkTask runs on the main executor with
        // the output index and transform. EdgeCallback then receives the outcome through a
        // listener on that same executor.
        PendingFuture completableFuture = FutureChains.transformAsync(supplier.getSurfaceFuture(),
                new EdgeLinkTask(avc, supplier, outputIndex, outputSpec, null), Effects.mainExecutor());
        EdgeCallback callback = new EdgeCallback(
                (byte)12,
                this,
                avc,
                false
        );

        ScheduledExecutorService executor = Effects.mainExecutor();

        completableFuture.addListener(new FutureCallbackRunnable(completableFuture, callback, (byte)0), executor);
    }

    public final void deleteFile(final String path) {
        // A null path is ignored, and the result of delete is discarded, so a missing file or a
        // failed delete is not reported.
        if (path != null) {
            this.getFileIn(path).delete();
        }
    }

    /**
     * Kind 0: scans the bundle for keys whose string value equals the app's startup marker string,
     * loads each key as a class, and keeps only StartupInitializer subclasses. It then initializes
     * them all. The set in second accumulates across calls, and a class that cannot be found is
     * rethrown wrapped in UiException.
     */
    public final void initializeFromBundle(final Bundle bundle) {
        HashSet dependencies = (HashSet)second;
        String startupActionKey = ((Context)third).getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    if (startupActionKey.equals(bundle.getString(key, null))) {
                        Class startups = Class.forName(key);
                        if (StartupInitializer.class.isAssignableFrom(startups)) {
                            dependencies.add(startups);
                        }
                    }
                }

                for (Object startup : dependencies) {
                    initializeComponent((Class) startup, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new UiException(e);
            }
        }
    }

    /**
     * Depth-first initialization. dependencySet holds the classes on the current path, and the map
     * in first caches finished results, so each class is created at most once per holder and later
     * calls return the cached object. Every dependency is created before the class's own create
     * call receives the application context.
     */
    public final Object initializeComponent(final Class startup, final HashSet dependencySet) {
        HashMap isEditing = (HashMap)first;
        boolean enabled = TraceHelper.isEnabled();
        Object isSpell;

        try {
            if (enabled) {
                Trace.beginSection(TraceHelper.truncatedName(startup.getSimpleName()));
            }

            // Meeting a class that is still on the path means a cycle. Example: if A depends on B
            // and B depends on A, the nested call for A throws "Cannot initialize A. Cycle
            // detected." That exception leaves B's catch, which wraps it in UiException, and
            // reaches A's catch, which wraps it again.
            if (dependencySet.contains(startup)) {
                String isDashing = "Cannot initialize " + startup.getName() + ". Cycle detected.";
                throw new IllegalStateException(isDashing);
            }
            if (!isEditing.containsKey(startup)) {
                dependencySet.add(startup);

                try {
                    StartupInitializer component = (StartupInitializer) startup.getDeclaredConstructor().newInstance();
                    List data = component.dependencies();
                    if (!data.isEmpty()) {
                        for (Object dependency : data) {
                            if (!isEditing.containsKey(dependency)) {
                                initializeComponent((Class) dependency, dependencySet);
                            }
                        }
                    }

                    isSpell = component.create((Context) third);
                    dependencySet.remove(startup);
                    isEditing.put(startup, isSpell);
                } catch (Throwable e) {
                    throw new UiException(e);
                }
            } else {
                isSpell = isEditing.get(startup);
            }
        } finally {
            Trace.endSection();
        }
        return isSpell;
    }

    /**
     * Kind 27: the main thread reads third directly, while other threads look up their thread id
     * in the map currently held in first, without locking. A thread with no entry gets null.
     */
    public final Object getCurrentValue() {
        long key = Intents.currentThreadId();
        if (key == ThreadIds.MAIN) {
            return third;
        }
        else
        {
            ThreadValueMap map = (ThreadValueMap)((AtomicReference)first).get();
            int idx = map.indexOf(key);
            return idx >= 0 ? map.values[idx] : null;
        }
    }

    public final Transform getTransform() {
        return ((StateOwner) third).state.transform;
    }

    public final EncoderConfig getEncoder() {
        return ((StateOwner) third).state.encoder;
    }

    /**
     * second must be assigned a ListLayoutInfo before any layout query runs; until then this
     * throws the uninitialized-property error for "layoutInfo".
     */
    public final ListLayoutInfo getLayoutInfo() {
        ListLayoutInfo info = (ListLayoutInfo)this.second;
        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutInfo");
            throw null;
        } else {
            return info;
        }
    }

    public final IntRange getMatchRange() {
        Matcher matcher = (Matcher) first;
        // until excludes the end, so a match spanning start 3 and end 7 gives the range 3..6.
        return RangesKt.until(matcher.start(), matcher.end());
    }

    public final long getTimestamp() {
        return ((StateOwner)third).state.timestamp;
    }

    /**
     * Kind 28: returns the candidate output sizes for one use case, best first. A custom ordered
     * list from the config is copied and returned with no filtering. Without a ResolutionSelector,
     * the legacy path filters by max, min and target size and then by target aspect ratio.
     * Otherwise the ratios are ordered against a reference ratio and capped by MAX_RESOLUTION and
     * the selector's resolution strategy.
     */
    public final ArrayList collectOutputSizes(final UseCaseConfig useCaseConfig) {
        CameraInfoInternal previewSource = (CameraInfoInternal)first;
        CameraConfigs outputConfig = (CameraConfigs)useCaseConfig;
        List customOrdered = (List)outputConfig.retrieveOption(CameraConfigs.CUSTOM_ORDERED_RESOLUTIONS, null);
        ArrayList settingsList;
        if (customOrdered != null) {
            settingsList = new ArrayList(customOrdered);
        } else {
            settingsList = null;
        }

        if (settingsList != null) {
            return settingsList;
        }
        ResolutionSelector transform = (ResolutionSelector)outputConfig.retrieveOption(CameraConfigs.RESOLUTION_SELECTOR, null);
        List formatPairs = (List)outputConfig.retrieveOption(CameraConfigs.SUPPORTED_RESOLUTIONS, null);
        int formatType = useCaseConfig.getInputFormat();
        Size[] sizesArray = null;
        // A per-format size array in the config overrides the camera's list for that format. The
        // first pair whose format matches the use case's input format wins.
        if (formatPairs != null) {
            for (Object pairObj : formatPairs) {
                Pair formatPair = (Pair) pairObj;
                if (((Integer) formatPair.first).intValue() == formatType) {
                    sizesArray = (Size[]) formatPair.second;
                    break;
                }
            }
        }

        List sizes;
        if (sizesArray == null) {
            sizes = previewSource.getSupportedResolutions(formatType);
        } else {
            sizes = Arrays.asList(sizesArray);
        }

        ArrayList filteredList = new ArrayList(sizes);
        // After this sort the code treats index 0 as the largest size: the legacy path uses it as
        // the upper bound, and the trim helpers collect small sizes from the tail.
        Collections.sort(filteredList, new SizeAreaComparator(true));
        if (filteredList.isEmpty()) {
            UiUtil.logWarning("SupportedOutputSizesCollector",
                    "The retrieved supported resolutions from camera info internal is empty. Format is " + formatType + ".");
        }

        if (transform == null) {
            // Legacy path driven by target aspect ratio and target resolution.
            ResolutionDefaults defaults = (ResolutionDefaults)third;
            if (filteredList.isEmpty()) {
                return filteredList;
            }
            ArrayList candidateSizes = new ArrayList(filteredList);
            Collections.sort(candidateSizes, new SizeAreaComparator(true));
            ArrayList boundedSizes = new ArrayList();
            Size maxSize = (Size)outputConfig.retrieveOption(CameraConfigs.MAX_RESOLUTION, null);
            Size firstSize = (Size) candidateSizes.get(0);
            // The upper bound is MAX_RESOLUTION unless the largest supported size has less area,
            // in which case that size is used. Example: MAX 8000x6000 with largest 4000x3000 gives
            // a bound of 4000x3000.
            if (maxSize != null) {
                if (SizeUtil.area(firstSize) < maxSize.getHeight() * maxSize.getWidth()) {
                    maxSize = firstSize;
                }
            } else {
                maxSize = firstSize;
            }

            Size targetSize = defaults.getTargetSize(outputConfig);
            // The lower bound is VGA. It drops to zero when even the upper bound is below VGA, and
            // to the target size when that target is below VGA. Example: a 320x240 target keeps
            // sizes down to 320x240 rather than cutting at VGA.
            Size minSize = SizeUtil.VGA_SIZE;
            int minArea = SizeUtil.area(minSize);
            if (SizeUtil.area(maxSize) < minArea) {
                minSize = SizeUtil.ZERO_SIZE;
            } else if (targetSize != null && targetSize.getHeight() * targetSize.getWidth() < minArea) {
                minSize = targetSize;
            }

            for (Object sizeObj : candidateSizes) {
                Size nSize = (Size) sizeObj;
                if (SizeUtil.area(nSize) <= maxSize.getHeight() * maxSize.getWidth()
                        &&
                        nSize.getHeight() * nSize.getWidth() >= SizeUtil.area(minSize)
                        &&
                        !boundedSizes.contains(nSize)
                )
                {
                    boundedSizes.add(nSize);
                }
            }

            if (boundedSizes.isEmpty()) {
                throw new IllegalArgumentException(
                        "All supported output sizes are filtered out according to current resolution selection settings. \nminSize = "
                                + minSize + "\nmaxSize = " + maxSize + "\ninitial size list: " + candidateSizes);
            }

            OptionKey aspectKey = CameraConfigs.TARGET_ASPECT_RATIO;
            Rational outputRatio;
            // An explicit TARGET_ASPECT_RATIO code is mapped through getTargetAspectRatio.
            // Otherwise the target size's ratio is snapped to the first supported ratio that
            // matches it, or used exactly if none does. With neither option set, the ratio stays
            // null.
            if (outputConfig.containsOption(aspectKey)) {
                outputRatio = getTargetAspectRatio((Integer) outputConfig.retrieveRequired(aspectKey), defaults.useLandscapeRatio);
            } else {
                Size ratioSource = defaults.getTargetSize(outputConfig);
                if (ratioSource != null) {
                    outputRatio = null;
                    for (Object ratioObj : collectSupportedRatios(boundedSizes)) {
                        Rational ratio = (Rational) ratioObj;
                        if (AspectRatios.matches(ratio, ratioSource)) {
                            outputRatio = ratio;
                            break;
                        }
                    }
                    if (outputRatio == null) {
                        outputRatio = new Rational(ratioSource.getWidth(), ratioSource.getHeight());
                    }
                } else {
                    outputRatio = null;
                }
            }

            // DEFAULT_RESOLUTION only steers the trimming below; the lower bound was already
            // worked out from the explicit target size.
            if (targetSize == null) {
                targetSize = (Size)outputConfig.retrieveOption(CameraConfigs.DEFAULT_RESOLUTION, null);
            }

            ArrayList outputSizes = new ArrayList();
            // Without a ratio, sizes too small for the target move to the end after the rest is
            // reversed (see trimSizesBelow). With no target either, boundedSizes is returned in sorted
            // order.
            if (outputRatio == null) {
                outputSizes.addAll(boundedSizes);
                if (targetSize != null) {
                    trimSizesBelow(outputSizes, targetSize, true);
                    return outputSizes;
                }
            } else {
                // Each ratio group is trimmed against the target on its own. Groups are then
                // ordered by RatioDistanceComparator from the wanted ratio and the full
                // field-of-view ratio, and flattened. A size that sits in two groups keeps its
                // first position.
                HashMap groupedSizeMap = groupSizesByRatio(boundedSizes);
                if (targetSize != null) {
                    for (Rational ratioKey : (Set<Rational>)groupedSizeMap.keySet()) {
                        trimSizesBelow((List) groupedSizeMap.get(ratioKey), targetSize, true);
                    }
                }

                ArrayList tmpList = new ArrayList(groupedSizeMap.keySet());
                Collections.sort(tmpList, new RatioDistanceComparator(outputRatio, defaults.fullFovRatio));
                for (Object ratioObj : tmpList) {
                    for (Size sizeToAdd : (List<Size>) groupedSizeMap.get((Rational) ratioObj)) {
                        if (!outputSizes.contains(sizeToAdd)) {
                            outputSizes.add(sizeToAdd);
                        }
                    }
                }
            }

            return outputSizes;
        }

        Size defaultSize = (Size)outputConfig.retrieveOption(CameraConfigs.MAX_RESOLUTION, null);
        outputConfig.getTargetRotation(0);
        if (!(Boolean)useCaseConfig.retrieveOption(UseCaseConfig.HIGH_RESOLUTION_DISABLED, Boolean.FALSE)) {
            useCaseConfig.getInputFormat();
        }

        UiUtil.logDebug("SupportedOutputSizesCollector",
                "useCaseConfig = " + useCaseConfig + ", candidateSizes = " + filteredList);
        ResolutionSelector resolutionSelector = (ResolutionSelector)outputConfig.retrieveRequired(CameraConfigs.RESOLUTION_SELECTOR);
        Rational fixedRatio = (Rational)second;
        AspectRatioStrategy aspectRatioStrategy = resolutionSelector.aspectRatioStrategy;
        HashMap groupedSizes = groupSizesByRatio(filteredList);
        // The reference is 4:3 when no fixed ratio exists or the fixed ratio is square or wider,
        // and 3:4 otherwise. Example: a fixed 3/4 has numerator 3 < denominator 4, so the
        // reference is 3:4.
        boolean scanForRatio = fixedRatio == null || fixedRatio.getNumerator() >= fixedRatio.getDenominator();
        Rational referenceRatio = getTargetAspectRatio(0, scanForRatio);

        ArrayList sortedRatios = new ArrayList(groupedSizes.keySet());
        Collections.sort(sortedRatios, new RatioDistanceComparator(referenceRatio, fixedRatio));
        // LinkedHashMap keeps the sorted ratio order, which decides the order of the final list.
        LinkedHashMap sizeMap = new LinkedHashMap();
        for (Object ratioObj : sortedRatios) {
            Rational targetRatio = (Rational) ratioObj;
            sizeMap.put(targetRatio, (List) groupedSizes.get(targetRatio));
        }

        // MAX_RESOLUTION caps by area only, and each group list is filtered in place, so a
        // 4000x1000 size passes a 2000x2000 cap.
        if (defaultSize != null) {
            int maxArea = defaultSize.getHeight() * defaultSize.getWidth();
            for (Rational rational : (Set<Rational>)sizeMap.keySet()) {
                List ratioSizes = (List) sizeMap.get(rational);
                ArrayList kept = new ArrayList();
                for (Size orientedSize : (List<Size>) ratioSizes) {
                    if (SizeUtil.area(orientedSize) <= maxArea) {
                        kept.add(orientedSize);
                    }
                }
                ratioSizes.clear();
                ratioSizes.addAll(kept);
            }
        }

        // HIGHEST_AVAILABLE leaves groups as they are. For other strategies, rule 0 keeps only an
        // exact bound match, rules 1 and 2 trim sizes below the bound (keeping them at the end or
        // dropping them), and rules 3 and 4 trim sizes above it the same way. Any other rule value
        // leaves a group untouched.
        ResolutionStrategy resolutionStrategy = resolutionSelector.resolutionStrategy;
        if (resolutionStrategy != null) {
            for (Rational rational : (Set<Rational>)sizeMap.keySet()) {
                List ratioSizes = (List) sizeMap.get(rational);
                if (!ratioSizes.isEmpty()) {
                    byte fallbackRule = resolutionStrategy.fallbackRule;
                    if (resolutionStrategy != ResolutionStrategy.HIGHEST_AVAILABLE) {
                        Size bound = resolutionStrategy.boundSize;
                        switch (fallbackRule) {
                            case 0:
                                boolean contains = ratioSizes.contains(bound);
                                ratioSizes.clear();
                                if (contains) {
                                    ratioSizes.add(bound);
                                }
                                break;
                            case 1:
                                trimSizesBelow(ratioSizes, bound, true);
                                break;
                            case 2:
                                trimSizesBelow(ratioSizes, bound, false);
                                break;
                            case 3:
                                trimSizesAbove(ratioSizes, bound, true);
                                break;
                            case 4:
                                trimSizesAbove(ratioSizes, bound, false);
                                break;
                        }
                    }
                }
            }
        }

        // Flattened in ratio order with duplicates removed, so a size present in several groups
        // appears once, under the best-ranked ratio.
        ArrayList result = new ArrayList();
        for (Object ratioSizes : sizeMap.values()) {
            for (Size candidate : (List<Size>) ratioSizes) {
                if (!result.contains(candidate)) {
                    result.add(candidate);
                }
            }
        }

        return result;
    }

    public final boolean hasGlyphFor(
            final CharSequence charSequence, final int enclose, final int matchIndex, final TypefaceEmojiRasterizer glyph) {
        // The low two bits cache whether the font has the glyph: 0 means not checked, 1 means
        // missing, 2 means present. Bit 4, the exclusion mark, is kept on write. Example: flags 4
        // with the glyph present become 6 and the method returns true.
        final int flags = glyph.cacheFlags & 3;
        if (flags == 0) {
            GlyphChecker emojiGlyph = (GlyphChecker)third;
            MetadataTable recordInfo = glyph.getMetadata();
            int fieldOffset = recordInfo.fieldOffset(8);
            if (fieldOffset != 0) {
                ((ByteBuffer) recordInfo.buffer).getShort(fieldOffset + recordInfo.position);
            }

            // A per-thread builder is reused to copy the range [enclose, matchIndex) to a string
            // for Paint.hasGlyph, which avoids a new builder on each check.
            ThreadLocal codeHolder = GlyphChecker.BUILDER;
            if (codeHolder.get() == null) {
                codeHolder.set(new StringBuilder());
            }

            StringBuilder stringBuilder = (StringBuilder)codeHolder.get();
            stringBuilder.setLength(0);

            for (int i = enclose; i < matchIndex; i++) {
                stringBuilder.append(charSequence.charAt(i));
            }

            boolean hGlyph = emojiGlyph.paint.hasGlyph(stringBuilder.toString());
            int bitmask = glyph.cacheFlags & 4;
            glyph.cacheFlags = hGlyph ? bitmask | 2 : bitmask | 1;
        }

        return (glyph.cacheFlags & 3) == 2;
    }

    public final boolean hasAnyItems() {
        // True when any one of the three tracked sets has at least one entry.
        return !(((ObservableSet)((TrackedSet)first).entries).isEmpty() && ((ObservableSet)((TrackedSet)third).entries).isEmpty()
                && ((ObservableSet)((TrackedSet)second).entries).isEmpty());
    }

    @Override
    public final Region getSourceRect() {
        // Kind 4 reads the rectangle from its state owner; every other kind reads the region from
        // the list layout info, which must already be set.
        switch (kind) {
            case 4:
                return ((StateOwner) third).state.sourceRect;
            default:
                return this.getLayoutInfo().region;
        }
    }

    public final File createOriginalFile(final long docId) {
        // Places the file at documents/<docId>/orig/<random UUID>.jpg, for example
        // documents/42/orig/….jpg. Only the parent folders are created, a mkdirs failure is not
        // reported, and the file itself is left for the caller to write.
        File parent = new File(new File((File)second, String.valueOf(docId)), "orig/" + UUID.randomUUID() + ".jpg");
        File parentFile = parent.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        return parent;
    }

    @Override
    public final boolean hasItems() {
        return !this.getLayoutInfo().visibleItems.isEmpty();
    }

    public final File createTimestampedFile(final String fileName) {
        // Places the file at share/<current millis>/<fileName> in the cache. Two calls in the same
        // millisecond share one folder, so equal file names there resolve to the same path.
        File parent = new File(
                (File)third,
                System.currentTimeMillis() + "/" + fileName);
        File parentFile = parent.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }

        return parent;
    }

    @Override
    public final float getMaxZoomRatio() {
        CameraCharacteristicsWrapper acs = ((CameraCharacteristicsWrapper)first).metadata;
        CameraCharacteristics.Key<Float> parseKey =
                CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM;
        // A camera that does not report the key is treated as having a maximum of 1.0.
        Object fallback = 1.0F;

        Object prop = ((CameraCharacteristicsWrapper)acs).get(parseKey);
        Float maxZoom = (Float) (prop != null ? prop : fallback);
        float valResult = maxZoom;
        // This is in effect a zero test, since only zero and the smallest subnormal magnitude fall
        // under twice their own ulp. Such a value is logged when warnings are loggable and
        // replaced by 1.0.
        if (Math.abs(valResult) < Math.ulp(Math.abs(valResult)) * 2.0) {
            if(UiUtil.isLoggable("CXCP", Log.WARN))
            {
                Log.w("CXCP", "Invalid max zoom ratio of " + maxZoom + " detected, defaulting to 1.0f");
            }
            return 1.0F;
        }

        return maxZoom;
    }

    public final MixedStateHolder nextMatch() {
        CharSequence nextMatchInput = (CharSequence)this.second;
        Matcher matcheroo = (Matcher)this.first;
        // An empty match advances by one so the search does not stall.
        int remappedMatchIndex = matcheroo.end() + (matcheroo.end() == matcheroo.start() ? 1 : 0);
        if (remappedMatchIndex <= nextMatchInput.length()) {
            // A fresh matcher over the same input searches from the resume index. The result is
            // whatever Regexes.findNext produces for that position.
            Matcher nextMatcher = matcheroo.pattern().matcher(nextMatchInput);
            return Regexes.findNext(nextMatcher, remappedMatchIndex, nextMatchInput);
        }

        return null;
    }

    @Override
    public final int getLastIndex() {
        // The last index comes from the full item count, not from the last visible item, whenever
        // anything is visible.
        if (this.getLayoutInfo().visibleItems.isEmpty()) {
            return -1;
        } else {
            return this.getItemCount() - 1;
        }
    }

    /**
     * Walks the code points in [startIndex, finishIndex) through the emoji trie. Mode 1 returns
     * the range of the emoji covering offset requiresGlyphPadding, or null. Mode 2 sets flag 4 on
     * the glyph whose text equals emojiCriteria. Any other mode adds spans, up to spanCount of
     * them. When runtimeExcludes is false, emoji the font can already draw are left alone.
     */
    public final Object segmentEmoji(final CharSequence charSequence, int startIndex, final int finishIndex,
                                     final int spanCount, final boolean runtimeExcludes, final int requiredGlyphLength,
                                     final int requiresGlyphPadding, final String emojiCriteria, SpannableWrapper spansOutput)
    {
        int lastChar;
        int charCount;
        // An empty range starts with code point 0 and a width of 0, so the loop exits at once.
        if (startIndex < finishIndex) {
            lastChar = Character.codePointAt(charSequence, startIndex);
            charCount = Character.charCount(lastChar);
        } else {
            lastChar = 0;
            charCount = 0;
        }

        int pendingCharCount = charCount;
        int emojiCount = 0;
        EmojiMatcher transitions = null;
        boolean proceed = true;
        SpannableWrapper result = spansOutput;
        int markIndex = startIndex;
        int tailStart;
        while (true) {
            if (startIndex >= finishIndex || emojiCount >= spanCount || !proceed) {
                tailStart = markIndex;
                markIndex = startIndex;
                break;
            }

            // When no match is in progress, code points that cannot start an emoji are skipped.
            // Chars below the surrogate range are tested one at a time; higher ones are decoded as
            // full code points first.
            if (transitions == null || transitions.state == 1) {
                // Skip ahead to the next code point that may start an emoji.
                if (!EmojiTrie.mayStartEmoji(lastChar)) {
                    startIndex += charCount;
                    while (startIndex < finishIndex) {
                        char c = charSequence.charAt(startIndex);
                        if (c < '\ud800') {
                            if (!EmojiTrie.mayStartEmoji(c)) {
                                startIndex++;
                                continue;
                            }
                            lastChar = c;
                            charCount = 1;
                            break;
                        }
                        int codePoint = Character.codePointAt(charSequence, startIndex);
                        if (EmojiTrie.mayStartEmoji(codePoint)) {
                            charCount = Character.charCount(codePoint);
                            lastChar = codePoint;
                            break;
                        }
                        startIndex += Character.charCount(codePoint);
                    }
                }
                // markIndex records where the candidate emoji begins; startIndex then moves ahead
                // as the match grows.
                markIndex = startIndex;
                if (startIndex >= finishIndex) {
                    tailStart = markIndex;
                    break;
                }
                pendingCharCount = charCount;
            }

            if (transitions == null) {
                transitions = new EmojiMatcher((EmojiTrie)second);
            }

            int node = transitions.node;
            EmojiTrie trie = transitions.trie;
            int currentEmoji;
            lookup: {
                // At the root, code points at or above each dense table's base offset index
                // straight into that table. Anything else is found by binary search in the sorted
                // sparse list. A miss gives -1.
                if (node == -1) {
                    int blockIndex = lastChar - 127744;
                    if (blockIndex >= 0) {
                        int[] table = trie.emojiBlockTable;
                        if (blockIndex < table.length) {
                            currentEmoji = table[blockIndex];
                            break lookup;
                        }
                    }
                    int symbolIndex = lastChar - 9728;
                    if (symbolIndex >= 0) {
                        int[] table = trie.symbolBlockTable;
                        if (symbolIndex < table.length) {
                            currentEmoji = table[symbolIndex];
                            break lookup;
                        }
                    }
                    int found = Arrays.binarySearch(trie.sparseCodePoints, lastChar);
                    if (found >= 0) {
                        currentEmoji = trie.sparseTargets[found];
                    } else {
                        currentEmoji = -1;
                    }
                } else {
                    long[] table = trie.transitions;
                    // A node's low 16 bits hold its child count, and the children follow it
                    // directly. Each child keeps its code point in the high 32 bits and its target
                    // node in the low 32 bits. Children are sorted by code point, which allows the
                    // early exit and the binary search.
                    int childCount = (int) (table[node] & 0xffffL);
                    if (childCount != 0) {
                        int childStart = node + 1;
                        long entry;
                        matched: {
                            // Few children are scanned linearly, more are binary searched.
                            if (childCount <= 8) {
                                int limit = childCount + childStart;
                                for (; childStart < limit; childStart++) {
                                    entry = table[childStart];
                                    int key = (int) (entry >>> 32);
                                    if (key == lastChar) {
                                        break matched;
                                    }
                                    if (key > lastChar) {
                                        break;
                                    }
                                }
                                currentEmoji = -1;
                                break lookup;
                            }
                            int high = childCount - 1;
                            int low = 0;
                            while (low <= high) {
                                // The addition runs before the unsigned shift, so this is (low +
                                // high) >>> 1, and the shift keeps the midpoint non-negative even
                                // if the sum overflows.
                                int mid = low + high >>> 1;
                                entry = table[childStart + mid];
                                int key = (int) (entry >>> 32);
                                if (key < lastChar) {
                                    low = mid + 1;
                                } else {
                                    if (key <= lastChar) {
                                        break matched;
                                    }
                                    high = mid - 1;
                                }
                            }
                            currentEmoji = -1;
                            break lookup;
                        }
                        currentEmoji = (int) entry;
                    } else {
                        currentEmoji = -1;
                    }
                }
            }

            // 1: no emoji here, 2: emoji continues, 3: emoji complete.
            int action;
            // During a match, a known child extends it. Code point 65038 abandons the match. Code
            // point 65039 is consumed without moving in the trie. Any other code point ends the
            // path: the match is emitted if the node holds data, but a single code point is
            // emitted only when isEmojiStyle holds.
            if (transitions.state == 2) {
                if (currentEmoji != -1) {
                    transitions.node = currentEmoji;
                    transitions.nodeData = trie.transitions[currentEmoji];
                    transitions.matchCount++;
                    action = 2;
                } else if (lastChar == 65038) {
                    transitions.reset();
                    action = 1;
                } else if (lastChar != 65039) {
                    if (transitions.hasData()) {
                        if (transitions.matchCount == 1) {
                            if (!transitions.isEmojiStyle()) {
                                transitions.reset();
                                action = 1;
                            } else {
                                // The glyph index is bits 16 to 31 of the node data minus one, so
                                // a stored 0 means the node has no glyph.
                                transitions.matchedGlyph = trie.glyphAt(((int) (transitions.nodeData >>> 16) & 0xffff) - 1);
                                transitions.reset();
                                action = 3;
                            }
                        } else {
                            transitions.matchedGlyph = trie.glyphAt(((int) (transitions.nodeData >>> 16) & 0xffff) - 1);
                            transitions.reset();
                            action = 3;
                        }
                    } else {
                        transitions.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
            } else if (currentEmoji != -1) {
                transitions.state = 2;
                transitions.node = currentEmoji;
                transitions.nodeData = trie.transitions[currentEmoji];
                transitions.matchCount = 1;
                action = 2;
            } else {
                transitions.reset();
                action = 1;
            }
            transitions.lastCodePoint = lastChar;

            // Action 1 moves the start one code point past markIndex and retries from there.
            // Action 2 moves the input forward by one code point. Action 3 handles the range
            // [markIndex, startIndex) without moving the input, because the current code point may
            // begin the next emoji.
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        if (runtimeExcludes || !hasGlyphFor(charSequence, markIndex, startIndex, transitions.matchedGlyph)) {
                            if (requiredGlyphLength == 1) {
                                // Mode 1 stops once an emoji starts after the wanted offset and
                                // returns the first emoji with start ≤ offset < end. Example:
                                // offset 5 with an emoji at [4, 6) returns that range.
                                if (markIndex > requiresGlyphPadding) {
                                    proceed = false;
                                    continue;
                                }
                                if (requiresGlyphPadding < startIndex) {
                                    return new CodePointRange(markIndex, startIndex);
                                }
                            } else if (requiredGlyphLength != 2) {
                                result = addSpan(result, charSequence, markIndex, startIndex, transitions.matchedGlyph, (EmptyMarker) first);
                                emojiCount++;
                            } else if (TextUtils.equals(charSequence.subSequence(markIndex, startIndex), emojiCriteria)) {
                                TypefaceEmojiRasterizer matched = transitions.matchedGlyph;
                                matched.cacheFlags = matched.cacheFlags & 3 | 4;
                                proceed = false;
                                continue;
                            }
                        }
                        markIndex = startIndex;
                        charCount = pendingCharCount;
                    }
                } else {
                    startIndex += pendingCharCount;
                    if (startIndex < finishIndex) {
                        lastChar = Character.codePointAt(charSequence, startIndex);
                        pendingCharCount = Character.charCount(lastChar);
                    }
                }
            } else {
                markIndex += charCount;
                if (markIndex < finishIndex) {
                    lastChar = Character.codePointAt(charSequence, markIndex);
                    charCount = Character.charCount(lastChar);
                    startIndex = markIndex;
                    pendingCharCount = charCount;
                } else {
                    startIndex = markIndex;
                }
            }
        }

        // An emoji may still be pending when the input ends.
        tail: {
            // Input ran out mid-match. At the break, tailStart took the emoji's start and
            // markIndex its end, and the same mode handling is applied if the pending node holds
            // an emitted emoji and the span limit allows.
            if (transitions != null && transitions.state == 2 && transitions.node != -1 && transitions.hasData()
                    && (transitions.matchCount > 1 || transitions.isEmojiStyle()) && emojiCount < spanCount && proceed) {
                if (!runtimeExcludes) {
                    int glyphIndex = ((int) (transitions.nodeData >>> 16) & 0xffff) - 1;
                    if (hasGlyphFor(charSequence, tailStart, markIndex, glyphIndex == -1 ? null : transitions.trie.glyphAt(glyphIndex))) {
                        break tail;
                    }
                }
                if (requiredGlyphLength == 1) {
                    if (tailStart <= requiresGlyphPadding && requiresGlyphPadding < markIndex) {
                        return new CodePointRange(tailStart, markIndex);
                    }
                } else if (requiredGlyphLength == 2) {
                    if (TextUtils.equals(charSequence.subSequence(tailStart, markIndex), emojiCriteria)) {
                        int glyphIndex = ((int) (transitions.nodeData >>> 16) & 0xffff) - 1;
                        TypefaceEmojiRasterizer glyph;
                        if (glyphIndex == -1) {
                            glyph = null;
                        } else {
                            glyph = transitions.trie.glyphAt(glyphIndex);
                        }
                        glyph.cacheFlags = glyph.cacheFlags & 3 | 4;
                    }
                } else {
                    int glyphIndex = ((int) (transitions.nodeData >>> 16) & 0xffff) - 1;
                    result = addSpan(result, charSequence, tailStart, markIndex,
                            glyphIndex == -1 ? null : transitions.trie.glyphAt(glyphIndex), (EmptyMarker) first);
                }
            }
        }

        // Mode 1 reaches here only when no emoji covered the offset. The other modes return the
        // span wrapper, which is still the one passed in, possibly null, if nothing was added.
        if (requiredGlyphLength == 1) {
            return null;
        }
        return result;
    }

    /**
     * index runs over leadingItems, visibleItems and trailingItems joined in that order. An index
     * past all three throws from the list lookup.
     */
    @Override
    public final int getItemType(final int index) {
        int headerSize = this.getLayoutInfo().leadingItems.size();
        int contentSize = this.getLayoutInfo().visibleItems.size();

        if (index < headerSize) {
            LazyItem header = (LazyItem)this.getLayoutInfo().leadingItems.get(index);
            return header.getIndex();
        }

        if ((index >= headerSize)
                &&
                index < headerSize + contentSize)
        {
            int contentIndex = index - headerSize;
            LazyItem item = (LazyItem)this.getLayoutInfo().visibleItems.get(contentIndex);
            return item.getIndex();
        }
        else if (index >= headerSize + contentSize) {
            int footerIndex = index - headerSize - contentSize;
            LazyItem footer = (LazyItem)this.getLayoutInfo().trailingItems.get(footerIndex);
            return footer.getIndex();
        }
        return -1;
    }

    /**
     * Gives the path of file relative to the files directory in first, using '/' as the separator.
     * Example: with base /data/files, the file /data/files/documents/7/a.jpg gives
     * "documents/7/a.jpg", and /data/cache/x gives "../cache/x". The base itself gives an empty
     * string.
     */
    public final String relativePathTo(File file) {
        File root = (File)this.first;
        PathComponents subject = PathHelpers.normalize(PathComponents.of(file));
        List subjectSegments = subject.segments;
        PathComponents otherBase = PathHelpers.normalize(PathComponents.of(root));
        List baseSegments = otherBase.segments;
        String base;
        resolved: {
            unresolvable: {
                if (subject.root.equals(otherBase.root)) {
                    int baseCount = baseSegments.size();
                    int subjectCount = subjectSegments.size();
                    int common = Math.min(subjectCount, baseCount);
                    int same;
                    // Counts the leading segments the two normalized paths share; the loop body is
                    // empty on purpose.
                    for (same = 0; same < common && Intrinsics.areEqual(subjectSegments.get(same), baseSegments.get(same)); same++) {
                    }

                    StringBuilder builder = new StringBuilder();
                    int index = baseCount - 1;
                    if (same <= index) {
                        while (true) {
                            // One ".." is written for each base segment after the shared prefix. A
                            // base segment that is itself ".." cannot be undone this way, so that
                            // case goes to the error path like a root mismatch.
                            if (Intrinsics.areEqual(((File) baseSegments.get(index)).getName(), "..")) {
                                break unresolvable;
                            }
                            builder.append("..");
                            if (index == same) {
                                break;
                            }
                            builder.append(File.separatorChar);
                            index--;
                        }
                    }

                    // A separator is needed only when ".." parts were written; otherwise the
                    // remaining subject segments start the result directly.
                    if (same < subjectCount) {
                        if (same < baseCount) {
                            builder.append(File.separatorChar);
                        }

                        List remaining = CollectionsKt.drop(subjectSegments, same);
                        CollectionHelpers.joinTo(remaining, builder, File.separator, null, 124);
                    }

                    base = builder.toString();
                    break resolved;
                }
            }
            base = null;
        }

        if (base != null) {
            File relativeFile = new File(base);
            char separatorChar = File.separatorChar;
            if (separatorChar != '/') {
                return relativeFile.getPath().replace(separatorChar, '/');
            }
            return relativeFile.getPath();
        }
        // Reached when the roots differ or the base cannot be undone. The error names both files;
        // the return that follows gives no path.
        Failures.fileSystemError("this and base files have different roots: ", file, " and ", root, 46);
        return null;
    }

    @Override
    public final int getOffset(final int index) {
        // The index is ignored; every item reports the layout's shared spacing.
        return this.getLayoutInfo().itemSpacing;
    }

    public final void removeFromAll(final TrackedEntry commandBuffer) {
        ((TrackedSet)this.first).remove(commandBuffer);
        ((TrackedSet)this.second).remove(commandBuffer);
        ((TrackedSet)this.third).remove(commandBuffer);
    }

    @Override
    public final int getScrollRange() {
        return LayoutInfoHelpers.scrollRange(this.getLayoutInfo());
    }

    public final Object takeValue() {
        // Kind 27: the main thread's read-and-clear touches third with no locking. Other threads
        // take the lock in second.
        long key = Intents.currentThreadId();
        if (key == ThreadIds.MAIN) {
            Object value = third;
            third = null;
            return value;
        }
        Object value;
        synchronized (this.second) {
            ThreadValueMap map = (ThreadValueMap)((AtomicReference)this.first).get();
            int idx = map.indexOf(key);
            value = idx >= 0 ? map.values[idx] : null;
            // A known slot is cleared in place. Otherwise the map is replaced through with(key,
            // null), so readers that skip the lock see either the old map or the new one.
            int slot = map.indexOf(key);
            boolean cleared;
            if (slot < 0) {
                cleared = false;
            } else {
                map.values[slot] = null;
                cleared = true;
            }

            if (!cleared) {
                ((AtomicReference)this.first).set(map.with(key, null));
            }
        }
        return value;
    }

    @Override
    public final int identity(final int index) {
        return index;
    }

    /**
     * Kind 27 write path. The main thread writes third directly. Other threads, under the lock in
     * second, overwrite their existing slot or install map.with(key, value), which is what
     * getCurrentValue and takeValue read.
     */
    public final void putValue(final Object value) {
        long key = Intents.currentThreadId();

        if (key == ThreadIds.MAIN) {
            third = value;
        } else {
            synchronized (second) {
                ThreadValueMap map = (ThreadValueMap) ((AtomicReference) first).get();
                int slot = map.indexOf(key);
                boolean stored;
                if (slot < 0) {
                    stored = false;
                } else {
                    map.values[slot] = value;
                    stored = true;
                }

                if (!stored) {
                    ((AtomicReference) first).set(map.with(key, value));
                }
            }
        }
    }

    @Override
    public final void getScrollExtent(final int[] extent) {
        if (this.getLayoutInfo().visibleItems.isEmpty()) {
            extent[0] = 0;
        } else {
            // Measures the gap between the viewport end and the last item's end (its offset plus
            // spacing and after-content padding). Example: offset 900, spacing 16, padding 0 and
            // viewport end 1000 give 84.
            int lastOffset = ((LazyItem) CollectionsKt.last(this.getLayoutInfo().visibleItems)).getOffset();
            extent[0] = Math.abs(lastOffset + this.getLayoutInfo().itemSpacing + this.getLayoutInfo().afterContentPadding
                    - this.getLayoutInfo().viewportEndOffset);
        }
    }

    public final void setTransform(final Transform transformation) {
        ((StateOwner) third).state.transform = transformation;
    }

    @Override
    public final boolean runRequest(CaptureTarget signature) {
        // Kind 6: builds a one-off request for this camera from the graph config in third and
        // blocks the calling thread with runBlocking until the task produces its Boolean.
        CaptureConfigSet recipe = new CaptureConfigSet();
        RequestListenerSet listeners = new RequestListenerSet();
        CameraCharacteristicsWrapper cameraInfo = (CameraCharacteristicsWrapper)first;
        String cameraId = ((CameraCharacteristicsWrapper) cameraInfo).cameraId;
        CameraIdHolder cameraIdHolder = new CameraIdHolder(cameraId, (byte)0);
        GraphConfig graphConfig = (GraphConfig)third;
        KeyRegistry implicitKeys = new KeyRegistry();
        ComponentSet components = graphConfig.getComponents();
        ComponentLookup lookup = new ComponentLookup(components);
        RequestJob job = new RequestBuilder(recipe, listeners, cameraIdHolder, graphConfig, implicitKeys, lookup,
                cameraInfo, null, null).build(0, signature, true, null, EmptyOptions.INSTANCE);
        RequestTask task = new RequestTask(this, job, null, (byte)21);
        return (Boolean)ObjectUtils.runBlocking(EmptyCoroutineContext.INSTANCE, task);
    }

    public final void setSourceRect(final Region rect) {
        ((StateOwner) third).state.sourceRect = rect;
    }

    @Override
    public final void addListener(final Executor executor, final Listener listener) {
        // The listener map itself is the lock, which removeListener also takes. The first listener
        // added to an empty map posts an ObserverNotifier with flag 1 to the main executor. Every
        // later one is sent a DispatchRunnable on its own executor.
        synchronized ((HashMap) first) {
            boolean wasEmpty = ((HashMap) first).isEmpty();
            ((HashMap) first).put(listener, executor);
            if (wasEmpty) {
                ScheduledExecutorService mainExecutor = Effects.mainExecutor();
                ObserverNotifier notifier = new ObserverNotifier(this, (byte)1);
                ((MainExecutor) mainExecutor).execute(notifier);
            } else {
                executor.execute(new DispatchRunnable(this, listener, (byte)17));
            }
        }
    }

    public final void setEncoder(final EncoderConfig encoderProperties) {
        ((StateOwner) third).state.encoder = encoderProperties;
    }

    @Override
    public final float getScale(final float velocity, final float decayOffset) {
        // Always 0, whatever the arguments.
        return 0.0F;
    }

    public final void setTimestamp(final long timestamp) {
        ((StateOwner) third).state.timestamp = timestamp;
    }

    /** kind 4: the draw transform (a LayerNode over this draw context); finalizeEndSession puts the size back. */
    public Object owner;

    public final void finalizeEndSession(final long timestamp) {
        // Only writes the timestamp into the kind 4 state; nothing else about the session changes
        // here.
        setTimestamp(timestamp);
    }

    @Override
    public final Rect getCropRect() {
        // Gives the crop set by the last applyZoom, or the full active array before any zoom.
        Rect cropRect = (Rect)this.second;
        if (cropRect == null) {
            return (Rect)this.third;
        }

        return cropRect;
    }

    @Override
    public final void removeListener(final Listener listener) {
        // Removing the last listener posts an ObserverNotifier with flag 0. Because the check runs
        // after every removal, removing a listener that was never added also posts it while the
        // map is empty.
        synchronized ((HashMap) first) {
            ((HashMap) first).remove(listener);
            if (((HashMap) first).isEmpty()) {
                ScheduledExecutorService mainExecutor = Effects.mainExecutor();
                ObserverNotifier notifier = new ObserverNotifier(this, (byte)0);
                ((MainExecutor) mainExecutor).execute(notifier);
            }

        }
    }

    @Override
    public final void getScrollOffset(final int[] offset) {
        offset[0] = this.getFirstVisibleIndex();
    }

    public final void release() {
        synchronized (this){
            ((AtomicInteger) first).decrementAndGet();
            // Throws when release has been called more times than tryBlock returned true.
            if (((AtomicInteger) first).get() < 0) {
                throw new IllegalStateException(
                        "Unbalanced call to unblock() detected."
                );
            }
        }
    }

    @Override
    public final float getMinZoomRatio() {
        return 1.0F;
    }

    public final void removeCallback() {
        // Uses first as the store, second as the key and third as the callback. The list is
        // written back only if callbacks remain after the removal; the store entry is not removed
        // when the list becomes empty.
        KeyedStore store = (KeyedStore) first;
        String key = (String) second;
        List callbacks = (List) store.get(key);
        if (callbacks != null) {
            callbacks.remove((KeyedCallback) third);
            if (!callbacks.isEmpty()) {
                store.put(key, callbacks);
            }
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        ((RequestTracker) third).pendingFuture = null;
        ArrayList pending = (ArrayList)first;
        if (!pending.isEmpty()) {
            int size = pending.size();
            for (int i = 0; i < size; i++) {
                CaptureConfigItem item = (CaptureConfigItem) pending.get(i);
                ((CameraControlHandle) second).dispatch(item);
            }

            pending.clear();
        }

    }

    public final void saveSettings(Function1 transform) {
        MutableStateFlow channel = (MutableStateFlow) second;
        // The caller's function maps the current state to the new one. Each field is stored under
        // the enum name the constructor parses, apply writes to disk asynchronously, and the flow
        // is updated last so observers see the new state at once.
        SettingsUiState settingsUiState = (SettingsUiState) transform.invoke(channel.getValue());

        SharedPreferences sp = (SharedPreferences) first;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("theme", settingsUiState.theme.name());
        editor.putString("format", settingsUiState.format.name());
        editor.putString("paper", settingsUiState.paper.name());
        editor.putString("quality", settingsUiState.quality.name());
        editor.putString("filter", settingsUiState.filter.name());
        editor.putString("autoSaveTree", settingsUiState.autoSaveTree);
        editor.putBoolean("secure", settingsUiState.secure);
        editor.putString("sort", settingsUiState.sort.name());
        editor.apply();
        channel.setValue(settingsUiState);
    }

    @Override
    public final Deferred getCropRegionRequest(CameraRequestControl repo) {
        // Removing the crop key from the request parameters, rather than setting it, returns the
        // camera to its default region.
        return repo.unsetKeys(CollectionsKt.listOf(CaptureRequest.SCALER_CROP_REGION));
    }

    @Override
    public final void onSuccess(Object value) {
        Void result = (Void)value;
        ((RequestTracker) third).pendingFuture = null;
    }

    @Override
    public final Object scheduleTask(final ResultCompleter task) {

        // Cancelling the task's cancellation future runs the cancel runnable on a direct executor,
        // on the cancelling thread. The completer is then stored in the scheduled task's
        // reference.
        CancelRunnable cancelRunnable = new CancelRunnable(this, (byte)2);
        Executor directExecutor = CameraXExecutors.directExecutor();
        PendingFuture cancellation = task.cancellationFuture;
        if (cancellation != null) {
            cancellation.addListener(cancelRunnable, directExecutor);
        }

        ((ScheduledHandlerTask) third).completerRef.set(task);
        return "HandlerScheduledFuture-" + ((Callable) second).toString();
    }

    @Override
    public final String toString() {
        // Kind 18 prints only the fields that are set. Example: with only the action "VIEW"
        // present the text is "NavDeepLinkRequest{ action=VIEW }". Every other kind uses Object's
        // default text.
        switch (kind) {
            case 18:
                String mimeType = (String)this.third;
                String action = (String)this.second;
                StringBuilder sb = new StringBuilder();
                sb.append("NavDeepLinkRequest{");
                if (this.first != null) {
                    sb.append(" uri=");
                    sb.append(((Uri)this.first).toString());
                }

                if (action != null) {
                    sb.append(" action=");
                    sb.append(action);
                }

                if (mimeType != null) {
                    sb.append(" mimetype=");
                    sb.append(mimeType);
                }

                sb.append(" }");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void getMaxScroll(final int[] maxScroll) {
        maxScroll[0] = this.getMaxIndex();
    }

    @Override
    public final int getTotalCount() {
        int headers = this.getLayoutInfo().leadingItems.size();
        int paneCount = this.getLayoutInfo().visibleItems.size() + headers;
        // Counts leading, visible and trailing items together, which is the same index space that
        // getItemType and getItemLabel accept.
        return this.getLayoutInfo().trailingItems.size() + paneCount;
    }

    @Override
    public final int getMaxIndex() {
        if (this.getLayoutInfo().visibleItems.isEmpty()) {
            return -1;
        } else {
            // Extends the last visible index by extraItemCount and clamps it to itemCount - 1.
            // Example: last visible 18, extra 5 and 20 items give 19. The sum is done in long so
            // it cannot overflow before the clamp.
            long remaining = (long)((LazyItem) CollectionsKt.last(this.getLayoutInfo().visibleItems)).getIndex()
                    + this.getLayoutInfo().extraItemCount;
            long capacity = (long)this.getItemCount() - 1L;
            if (remaining > capacity) {
                remaining = capacity;
            }

            return (int) remaining;
        }
    }

    @Override
    public final void getMinScroll(final int[] minScroll) {
        if (this.getLayoutInfo().visibleItems.isEmpty()) {
            minScroll[0] = 0;
        } else {
            // Gives how far the first item sits above the viewport start, and 0 when it is not
            // scrolled past. Example: an offset of -30 with a start of 0 gives 30, and an offset
            // of 10 gives 0.
            int scroll = ((LazyItem) CollectionsKt.first(this.getLayoutInfo().visibleItems)).getOffset()
                    + -this.getLayoutInfo().viewportStartOffset;
            if (scroll > 0) {
                scroll = 0;
            }

            minScroll[0] = Math.abs(scroll);
        }
    }

    @Override
    public final Deferred applyZoom(float ratio, CameraRequestControl repo) {
        Rect activeArray = (Rect)this.third;
        // A zero ratio would divide by zero below, so it is logged when warnings are loggable and
        // treated as 1.0.
        if (Math.abs(ratio) < Math.ulp(Math.abs(ratio)) * 2.0) {
            if (UiUtil.isLoggable("CXCP", Log.WARN)) {
                Log.w("CXCP", "ZoomCompat: Invalid zoom ratio of 0.0f passed in, defaulting to 1.0f");
            }
            ratio = 1.0F;
        }
        // Centered crop region scaled down by the zoom ratio.
        float cropWidth = activeArray.width() / ratio;
        float cropHeight = activeArray.height() / ratio;
        float left = (activeArray.width() - cropWidth) / 2.0F;
        float top = (activeArray.height() - cropHeight) / 2.0F;
        Rect cropRect = new Rect((int)left, (int)top, (int)(left + cropWidth), (int)(top + cropHeight));

        // The crop is stored before the request is sent, so getCropRect reports it even if the
        // parameter update has not finished or fails.
        this.second = cropRect;
        Map parameters = Collections.singletonMap(CaptureRequest.SCALER_CROP_REGION, cropRect);
        return repo.updateParameters(parameters, UpdateModes.DEFAULT);
    }

    @Override
    public final Object getItemLabel(final int position) {
        int headerSize = this.getLayoutInfo().leadingItems.size();
        int contentSize = this.getLayoutInfo().visibleItems.size();
        // Uses the same joined index over leading, visible and trailing items as getItemType. Any
        // index at or past the visible end reads the trailing list, so DefaultKeys.NONE is
        // returned only for negative positions.
        if (position < headerSize) {
            return ((LazyItem)this.getLayoutInfo().leadingItems.get(position)).key;
        } else if (position >= headerSize && position < headerSize + contentSize) {
            return ((LazyItem)this.getLayoutInfo().visibleItems.get(position - headerSize)).key;
        } else {
            return position >= headerSize + contentSize
                    ? ((LazyItem)this.getLayoutInfo().trailingItems.get(position - headerSize - contentSize)).key
                    : DefaultKeys.NONE;
        }
    }

    /**
     * kind 41: the draw context of a canvas draw scope; first holds density, layout direction,
     * canvas and size, and layer is the graphics layer being drawn.
     */
    public Object layer;

    /**
     * Kind 41: the four draw-context values are packed into one array in first, and the accessors
     * below read and write them by position. The size is boxed as a Long.
     */
    public MixedStateHolder(Density density, Encoder direction, RenderNode canvas, long size) {
        kind = 41;
        first = new Object[]{density, direction, canvas, size};
    }

    /**
     * Positions 0 to 3 hold density, layout direction, canvas and size. The setters change the
     * shared array in place, so every holder of this instance sees the update.
     */
    public final Density getDensity() { return (Density) ((Object[]) first)[0]; }
    public final void setDensity(Density value) { ((Object[]) first)[0] = value; }
    public final Encoder getLayoutDirection() { return (Encoder) ((Object[]) first)[1]; }
    public final void setLayoutDirection(Encoder value) { ((Object[]) first)[1] = value; }
    public final RenderNode getCanvas() { return (RenderNode) ((Object[]) first)[2]; }
    public final void setCanvas(RenderNode value) { ((Object[]) first)[2] = value; }
    public final long getSize() { return (Long) ((Object[]) first)[3]; }
    public final void setSize(long value) { ((Object[]) first)[3] = value; }
}
