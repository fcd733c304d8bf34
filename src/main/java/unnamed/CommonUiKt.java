package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.os.Parcel;
import android.text.Annotation;
import android.text.Layout;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.widget.EdgeEffect;

import app.velsatec.plico.PlicoApp;
import app.velsatec.plico.R;
import app.velsatec.plico.data.db.DocumentEntity;
import app.velsatec.plico.data.db.DocumentWithCover;
import app.velsatec.plico.data.db.PageDao;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public abstract class CommonUiKt {
    public static ImageVector darkModeIcon;
    public static final ComposableLambda lambdaComposableA = new ComposableLambda(636288403, false, new ComposableBlock((byte) 0));
    public static final ComposableLambda lambdaComposableB = new ComposableLambda(-1357803046, false, new ComposableBlock((byte) 1));
    /**
     * One zero-length array shared by every caller that needs an empty stack trace, so no new
     * empty array is allocated each time.
     */
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    public static final BufferPool bufferPool = new BufferPool((byte) 16);
    public final static Object LOCK = new Object();
    public static final SharedState sharedState = new SharedState();
    public static ImageVector documentsIcon;
    public static ImageVector folderIcon;
    public static ImageVector cropRotateIcon;
    /**
     * Starts null. CropScreen builds this icon from four filled paths the first time it runs and
     * stores it here, so later compositions reuse the same vector.
     */
    public static ImageVector autoFixHighIcon;


    /**
     * Returns the horizontal shift for an ellipsized line. Only lines whose paragraph direction is
     * 1 and whose left edge is negative get a shift; all others get 0. The result is the text
     * width up to the ellipsis start plus one measured character, subtracted from the layout width
     * (halved when centered), plus the magnitude of the negative left edge.
     */
    public static final float ellipsisOffsetRtl(Layout layout, int line, Paint paint) {
        float lineLeft = layout.getLineLeft(line);
        ThreadLocal threadLocal = TextLayoutCache.cache;
        if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0f) {
            int lineStart = layout.getLineStart(line);
            // Width of the visible text: the x of the ellipsis start, measured from the line's
            // left edge. Example: ellipsis at x 50 with lineLeft -20 gives 70.
            float primaryHorizontal = layout.getPrimaryHorizontal(lineStart + layout.getEllipsisStart(line)) - lineLeft;
            // Adds the width of the appended character as measured by paint. With a width of 10
            // this gives 80 in the running example.
            float measureText = paint.measureText(String.valueOf((char) 8230)) + primaryHorizontal;
            float abs;
            float width;
            // Centered lines split the spare width evenly. Layout width 100 and measured 80 give
            // (100 - 80) / 2 = 10, and the result is 10 + 20 = 30. Other alignments give 100 - 80
            // + 20 = 40.
            if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
                abs = Math.abs(lineLeft);
                width = (layout.getWidth() - measureText) / 2.0f;
            } else {
                abs = Math.abs(lineLeft);
                width = layout.getWidth() - measureText;
            }
            return width + abs;
        }
        return 0.0f;
    }

    /**
     * Mirror case of ellipsisOffsetRtl. Only ellipsized lines with paragraph direction -1 whose
     * right edge lies past the layout width get a shift; every other line returns 0. The result is
     * usually negative and moves the line back inside the layout.
     */
    public static final float ellipsisOffsetLtr(Layout layout, int line, Paint paint) {
        ThreadLocal threadLocal = TextLayoutCache.cache;
        if (layout.getEllipsisCount(line) > 0) {
            if (layout.getParagraphDirection(line) == -1 && layout.getWidth() < layout.getLineRight(line)) {
                // x of the ellipsis start. The distance from it to the line's right edge plus one
                // measured character is the width that must stay visible.
                float primaryHorizontal = layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line));
                float lineRight = layout.getLineRight(line) - primaryHorizontal;
                float measureText = paint.measureText(String.valueOf((char) 8230)) + lineRight;
                float width;
                // Example: width 100, lineRight 120, ellipsis at 60, character width 10 gives
                // measured 70. A non-centered line returns (100 - 120) - (100 - 70) = -50. A
                // centered line returns -20 - 15 = -35.
                if (layout.getParagraphAlignment(line) != Layout.Alignment.ALIGN_CENTER) {
                    width = layout.getWidth() - layout.getLineRight(line);
                    lineRight = layout.getWidth() - measureText;
                } else {
                    width = layout.getWidth() - layout.getLineRight(line);
                    lineRight = (layout.getWidth() - measureText) / 2.0f;
                }
                return width - lineRight;
            }
        }
        return 0.0f;
    }

    /**
     * Builds a completer-style future. The CallResult holds the future, a cancellation holder and
     * a tag that defaults to the call's class. The call receives the CallResult through
     * attachCompleter and completes the future later.
     */
    public static SafeFuture executeCall(Call call) {
        final CallResult result = new CallResult();
        result.cancellationFuture = new GhostHolder();
        final SafeFuture callback = new SafeFuture(result);
        result.future = callback;
        result.tag = call.getClass();
        try {
            // A non-null value from attachCompleter replaces the class-based default tag. The same
            // future is returned in both cases.
            Object tag = call.attachCompleter(result);
            if (tag != null) {
                result.tag = tag;
                return callback;
            }
            return callback;
        } catch (Exception e) {
            callback.setException(e);
            return callback;
        }
    }

    /**
     * Unwraps the platform Paint stored in a PaintWrapper's internalPaint field, as created by
     * createPaintWrapper.
     */
    public static final Paint nativePaint(PaintWrapper paintWrapper) {
        if (paintWrapper == null) {
            ComposeLogger.throwIllegalState("Extracting native reference is only supported from androidx.compose.ui.graphics.AndroidPaint instances but received " + Reflection.getOrCreateKotlinClass(paintWrapper.getClass()).getSimpleName());
        }
        return (Paint) paintWrapper.internalPaint;
    }

    /**
     * Reads the element at index wrapped into 0..size-1. The size comes from the caller, not
     * from the list. Example: index = -1, size = 3 gives -1 % 3 = -1, then 2.
     */
    public static final Object getWrapped(CopyOnWriteArrayList copyOnWriteArrayList, int index, int size) {
        // Throws NullPointerException on a null list before any other work.
        copyOnWriteArrayList.getClass();
        // A size of 0 would make the modulo below divide by zero, so it returns null instead.
        if (size == 0) {
            return null;
        }
        int wrapped = index % size;
        if (wrapped < 0) {
            wrapped += size;
        }
        // The list may hold fewer than size elements. An out-of-range index then yields null instead
        // of throwing.
        try {
            return copyOnWriteArrayList.get(wrapped);
        } catch (IndexOutOfBoundsException unused) {
            return null;
        }
    }

    /**
     * Turns normalized metering points into camera2 metering rectangles inside the crop region
     * rect, at most maxRegionCount of them. Points whose x or y lies outside 0..1 are skipped and do not count
     * toward the limit.
     */
    public static List meteringRegionsFromPoints(List points, int maxRegionCount, Rect rect, Rational fallbackRatio, int meteringMode, ComposeLoader composeLoader) {
        // Both points and rect must be non-null. A null value throws NullPointerException here,
        // before any region is built.
        points.getClass();
        rect.getClass();
        // No points or a zero limit returns the shared empty list rather than a new ArrayList.
        if (points.isEmpty() || maxRegionCount == 0) {
            return EmptyList.INSTANCE;
        }
        ArrayList regions = new ArrayList();
        // The crop region's aspect ratio as a Rational of its pixel width and height. It is
        // compared with each point's surface ratio.
        Rational cropRatio = new Rational(rect.width(), rect.height());
        for (MeteringPoint meteringPoint : (List<MeteringPoint>) points) {
            // Once the list reaches maxRegionCount, the else branch ends the loop. Points after
            // that are never examined.
            if (regions.size() < maxRegionCount) {
                float pointX = meteringPoint.x;
                if (pointX >= 0.0f && pointX <= 1.0f) {
                    float pointY = meteringPoint.y;
                    if (pointY >= 0.0f && pointY <= 1.0f) {
                        // A point without its own surface aspect ratio uses fallbackRatio.
                        Rational surfaceRatio = meteringPoint.surfaceAspectRatio;
                        if (surfaceRatio == null) {
                            surfaceRatio = fallbackRatio;
                        }
                        // composeLoader converts the metering point into a PointF according to
                        // meteringMode. The aspect correction below then works on that result.
                        PointF point = composeLoader.toNormalizedPoint(meteringPoint, meteringMode);
                        PointF pointF;
                        // Map the point from the surface aspect ratio onto the crop region's aspect ratio
                        if (!surfaceRatio.equals(cropRatio)) {
                            // A surface wider than the crop compresses y toward the middle.
                            // Example: surface 16:9 and crop 4:3 give ratio ≈ 1.333 and offset
                            // (1.333 - 1) / 2 ≈ 0.167. Then y 0 maps to 0.75 × 0.167 = 0.125, y
                            // 0.5 stays 0.5, and y 1 maps to 0.875.
                            if (surfaceRatio.compareTo(cropRatio) > 0) {
                                pointF = new PointF(point.x, point.y);
                                float ratio = (float) (surfaceRatio.doubleValue() / cropRatio.doubleValue());
                                pointF.y = 1.0f / ratio * ((float) ((ratio - 1.0) / 2.0) + pointF.y);
                            } else {
                                // The opposite case, with the crop wider than the surface, applies
                                // the same compression to x instead of y.
                                pointF = new PointF(point.x, point.y);
                                float ratio = (float) (cropRatio.doubleValue() / surfaceRatio.doubleValue());
                                pointF.x = 1.0f / ratio * ((float) ((ratio - 1.0) / 2.0) + pointF.x);
                            }
                        } else {
                            pointF = new PointF(point.x, point.y);
                        }
                        // Converts the normalized point into pixels inside rect. For rect (0, 0,
                        // 1000, 800) and point (0.5, 0.5) the center is (500, 400).
                        int centerX = (int) ((pointF.x * rect.width()) + rect.left);
                        int centerY = (int) ((pointF.y * rect.height()) + rect.top);
                        // Each region is 15% of the crop's width and height, truncated to int. For
                        // 1000 × 800 that is 150 × 120, giving left 425, right 575, top 340,
                        // bottom 460.
                        int regionWidth = (int) (rect.width() * 0.15f);
                        int regionHeight = (int) (0.15f * rect.height());
                        Rect region = new Rect(centerX - (regionWidth / 2), centerY - (regionHeight / 2), (regionWidth / 2) + centerX, (regionHeight / 2) + centerY);
                        // Clamps every edge into rect, so regions near a border shrink instead of
                        // spilling out. A point at (0, 0) gives (-75, -60, 75, 60) before clamping
                        // and (0, 0, 75, 60) after.
                        region.left = RangesKt.coerceIn(region.left, rect.left, rect.right);
                        region.right = RangesKt.coerceIn(region.right, rect.left, rect.right);
                        region.top = RangesKt.coerceIn(region.top, rect.top, rect.bottom);
                        region.bottom = RangesKt.coerceIn(region.bottom, rect.top, rect.bottom);
                        // Every region gets weight 1000, the highest weight camera2 metering
                        // rectangles accept.
                        regions.add(new MeteringRectangle(region, 1000));
                    }
                }
            } else {
                // With debug logging off for the tag, the loop just stops. Otherwise the dropped
                // count is logged first, and the loop stops after that.
                if (!Log.isLoggable("CXCP", Log.DEBUG)) {
                    break;
                }
                // Count reported in the log message: the total number of points minus the regions
                // built so far.
                int size = points.size() - regions.size();
                Log.d("CXCP", StringUtils.startMessage("meteringRegionsFromMeteringPoints: maxRegionCount(", maxRegionCount, ") reached for meteringMode(", meteringMode, "), dropping remaining ").append(size).append(" metering points.").toString());
                break;
            }
        }
        return regions;
    }

    /**
     * Appends block to the chain, wrapped in a ChildLambda element, after whatever modifier
     * already holds.
     */
    public static final Modifier appendModifier(Modifier modifier, Function1 block) {
        return modifier.then(new ChildLambda(block));
    }

    /**
     * Returns a ShapeHolder that stays the same across recompositions. It lives inside a
     * remembered wrapper, group 206. It is created once with the composer's key hash, flags and
     * observer holder. On every call its composition-local map and hash are refreshed from the
     * current composer. SearchBarInternal passes this value to its node as the context.
     */
    public static final ShapeHolder rememberLayoutState(Composer composer) {
        composer.startGroup(206, EmptyLambda.contextKey);
        // While inserting new content, the slot writer's group is marked before the remembered
        // slot is read.
        if (composer.inserting) {
            SlotWriters.markGroup(composer.writer);
        }
        // Any remembered value that is not a ComposerHolder, including the empty sentinel, causes
        // a new holder to be created and stored.
        Object slot = composer.rememberedValue();
        ComposerHolder holder;
        if (slot instanceof ComposerHolder) {
            holder = (ComposerHolder) slot;
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new ComposerHolderFactory(new ComposerHolderImpl(new ShapeHolder(composer, composer.compoundKeyHash, composer.forceRecomposeScopes, composer.sourceMarkersEnabled, composer.composition.observerHolder)), -1);
            composer.updateRememberedValue(holder);
        }
        RememberObserver observer = holder.getWrapped();
        observer.getClass();
        ShapeHolder layoutState = ((ComposerHolderImpl) observer).ref;
        // These refreshes run on every call, so the holder always carries the caller's current
        // locals and compound key hash, even though the object itself was created only once.
        TextStyle localMap = composer.currentCompositionLocalMap();
        long hashKey = composer.compoundKeyHash;
        layoutState.localMap.setValue(localMap);
        layoutState.hashKey = hashKey;
        // Closes the group opened at the start of the method. It must pair with startGroup, or the
        // slot table nesting breaks.
        composer.end(false);
        return layoutState;
    }

    /**
     * Bit 1 of defaults marks provider as defaulted, which forces it to null whatever was passed. The
     * holder is created once, but its action is overwritten on every call with the latest
     * provider.
     */
    public static final DerivedHolder rememberHolder(Function0 provider, Composer composer, int defaults) {
        if ((defaults & 1) != 0) {
            provider = null;
        }
        // Only the empty sentinel triggers creation. A holder stored earlier is reused even when
        // provider changes.
        Object remembered = composer.rememberedValue();
        if (remembered == ComposerSentinels.EMPTY) {
            remembered = new DerivedHolder();
            composer.updateRememberedValue(remembered);
        }
        DerivedHolder derivedHolder = (DerivedHolder) remembered;
        derivedHolder.action = provider;
        return derivedHolder;
    }

    /**
     * Returns a ScrollState saved and restored through rememberSaveable with ScrollState.SAVER and
     * no keys. The factory passed as the initializer is itself remembered.
     */
    public static final ScrollState rememberDerived(Composer composer) {
        Object[] keys = new Object[0];
        // The constant key 0 is compared with the slot. Creation then depends mainly on the
        // remembered slot being empty.
        boolean keyChanged = composer.changed(0);
        Object remembered = composer.rememberedValue();
        if (keyChanged || remembered == ComposerSentinels.EMPTY) {
            SpecBuilder specBuilder = new SpecBuilder((byte) 20);
            composer.updateRememberedValue(specBuilder);
            remembered = specBuilder;
        }
        return (ScrollState) CursorUtil.rememberSaveable(keys, ScrollState.SAVER, (Function0) remembered, composer, 0);
    }

    /**
     * Passes the continuation's final state, success or failure, to delegate. With resumeUndispatched false it
     * is resumed directly. With resumeUndispatched true, delegate must be a DispatchedTask, and its inner
     * continuation is resumed under that job's thread context.
     */
    public static final void resumeWith(DispatchedTask cancellableContinuation, Continuation delegate, boolean resumeUndispatched) {
        // Takes the continuation's state once. Whether it holds an exception decides between a
        // failure Result and the unwrapped success value.
        Object state = cancellableContinuation.takeState();
        Throwable e = cancellableContinuation.getExceptionalResult(state);
        // A stored exception is wrapped in a Result failure. Otherwise the successful value is
        // passed through.
        Object result = e != null ? kotlin.ResultKt.createFailure(e) : cancellableContinuation.getSuccessfulResult(state);
        if (!resumeUndispatched) {
            delegate.resumeWith(result);
            return;
        }
        // Throws NullPointerException on a null delegate before the cast.
        delegate.getClass();
        // From here on the delegate must be a DispatchedTask. Any other Continuation throws
        // ClassCastException on this cast.
        DispatchedTask dispatched = (DispatchedTask) delegate;
        ContextualContinuation contextualContinuation = dispatched.continuation;
        Object countOrElement = dispatched.countOrElement;
        CoroutineContext context = contextualContinuation.getContext();
        // Installs the context's thread-local elements for the resume. The returned state is what
        // restoreThreadContext later needs to put them back.
        Object threadState = ThreadContextKt.updateThreadContext(context, countOrElement);
        // When thread elements were installed, an undispatched completion takes part in deciding
        // whether restoring is still this method's job.
        UndispatchedCoroutine undispatched = threadState != ThreadContextKt.NO_THREAD_ELEMENTS ? Continuations.updateUndispatchedCompletion(contextualContinuation, context, threadState) : null;
        // On either path, normal or throwing, the context is restored only when there is no
        // undispatched completion or its clearThreadContext returns true. In the other case that
        // completion restores the context itself.
        try {
            contextualContinuation.resumeWith(result);
        } catch (Throwable th) {
            if (undispatched == null || undispatched.clearThreadContext()) {
                ThreadContextKt.restoreThreadContext(context, threadState);
            }
            throw th;
        }
        // Normal-path version of the same check as in the catch block. An undispatched completion
        // that declines to clear means the context is left for it to restore.
        if (undispatched != null && !undispatched.clearThreadContext()) {
            return;
        }
        ThreadContextKt.restoreThreadContext(context, threadState);
    }

    /**
     * vertical true means vertical scrolling, false means horizontal. The clip matching the orientation
     * comes first in the chain, then the scrollable element, then the drag handler.
     */
    public static Modifier scrollableWithOrientation(Modifier modifier, ScrollState state, boolean vertical) {
        Orientation orientation;
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        Orientation verticalOrientation = Orientation.Vertical;
        if (vertical) {
            orientation = verticalOrientation;
        } else {
            orientation = Orientation.Horizontal;
        }
        // The scrollable element takes its interaction source from the scroll state, so press and
        // drag interactions are reported through that state.
        ScrollableElement scrollableElement = new ScrollableElement(null, null, null, state.interactionSource, orientation, state, true, true);
        ScrollableDrag scrollableDrag = new ScrollableDrag(state, vertical);
        // Order of the chain: orientation clip first, then scrollable, then drag. Content outside
        // the viewport is clipped before the scroll and drag handling wraps it.
        return modifier.then(orientation == verticalOrientation ? ComposeHelpers.clip(emptyModifier, ClipShape.verticalClip) : ComposeHelpers.clip(emptyModifier, ClipShape.horizontalClip)).then(scrollableElement).then(scrollableDrag);
    }

    /**
     * True when data begins with all of prefix. A null prefix gives false and an empty prefix gives
     * true. A prefix longer than data gives false without reading it. data itself must not be
     * null.
     */
    public static boolean startsWith(byte[] data, byte[] prefix) {
        // The length check comes first, so the loop never indexes past the end of data.
        if (prefix == null || data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a plain-text clip. When span styles exist, each styled range also carries a text
     * Annotation whose value is a Base64 string of a Parcel with that span's fields. Each field is
     * written as a tag byte from 1 to 12 followed by its payload. Fields left at their unspecified
     * value are left out, so only the tags present appear.
     */
    public static final ClipEntry toClipEntry(ClipItem clipItem) {
        CharSequence clipText;
        List styles;
        // A null style list is treated as empty, and then the plain text goes into the clip
        // unchanged.
        List spanStyles = clipItem.spanStyles;
        EmptyList empty = EmptyList.INSTANCE;
        if (spanStyles == null) {
            styles = empty;
        } else {
            styles = spanStyles;
        }
        CharSequence text = clipItem.text;
        if (styles.isEmpty()) {
            clipText = text;
        } else {
            // The writer starts with its own Parcel. The first pass through the loop recycles it
            // at once and takes a fresh one.
            SpannableString spannableString = new SpannableString(text);
            ParcelWriter writer = new ParcelWriter();
            writer.parcel = Parcel.obtain();
            if (spanStyles == null) {
                spanStyles = empty;
            }
            int size = spanStyles.size();
            for (int i = 0; i < size; i++) {
                SpanRange range = (SpanRange) spanStyles.get(i);
                SpanStyleHolder spanStyleHolder = (SpanStyleHolder) range.item;
                int start = range.start;
                int end = range.end;
                // Each span gets a new Parcel. Without this, one span's fields would leak into the
                // next span's annotation.
                writer.parcel.recycle();
                writer.parcel = Parcel.obtain();
                ForegroundStyle foreground = spanStyleHolder.textForeground;
                long background = spanStyleHolder.background;
                long letterSpacing = spanStyleHolder.letterSpacing;
                long fontSize = spanStyleHolder.fontSize;
                long foregroundColor = foreground.getColor();
                ColorSpace colorSpace = ColorSpaces.UNSPECIFIED;
                // Tag 1: the foreground color, written only when it differs from the color built
                // from four zero components with an unspecified color space.
                if (!Color.areEqual(foregroundColor, ComposeFunctions.color(0.0f, 0.0f, 0.0f, 0.0f, colorSpace))) {
                    writer.encodeByte((byte) 1);
                    long colorValue = spanStyleHolder.textForeground.getColor();
                    writer.parcel.writeLong(colorValue);
                }
                // Tag 2: the font size, skipped when it equals the unit packed from NaN, which
                // marks an unset size. Letter spacing, tag 7, uses the same test.
                if (!TextUnit.areEqual(fontSize, TextUnits.pack(Float.NaN, 0L))) {
                    writer.encodeByte((byte) 2);
                    writer.encodeTextUnit(fontSize);
                }
                FontHolder fontHolder = spanStyleHolder.fontWeight;
                if (fontHolder != null) {
                    writer.encodeByte((byte) 3);
                    int weight = fontHolder.weight;
                    writer.parcel.writeInt(weight);
                }
                FontStyleHolder fontStyleHolder = spanStyleHolder.fontStyle;
                if (fontStyleHolder != null) {
                    // Tag 4: font style value 0 maps to byte 0, 1 maps to byte 1, and any other
                    // value also falls back to 0.
                    int fontStyle = fontStyleHolder.value;
                    writer.encodeByte((byte) 4);
                    writer.encodeByte(fontStyle == 0 ? (byte) 0 : fontStyle == 1 ? (byte) 1 : (byte) 0);
                }
                FontSynthHolder fontSynthHolder = spanStyleHolder.fontSynthesis;
                if (fontSynthHolder != null) {
                    // Tag 5: synthesis values 0, 65535, 1 and 2 map to bytes 0, 1, 2 and 3.
                    // Unknown values are written as 0.
                    int synthesis = fontSynthHolder.value;
                    writer.encodeByte((byte) 5);
                    writer.encodeByte(synthesis == 0 ? (byte) 0 : synthesis == 65535 ? (byte) 1 : synthesis == 1 ? (byte) 2 : synthesis == 2 ? (byte) 3 : (byte) 0);
                }
                String featureSettings = spanStyleHolder.fontFeatureSettings;
                if (featureSettings != null) {
                    writer.encodeByte((byte) 6);
                    writer.parcel.writeString(featureSettings);
                }
                if (!TextUnit.areEqual(letterSpacing, TextUnits.pack(Float.NaN, 0L))) {
                    writer.encodeByte((byte) 7);
                    writer.encodeTextUnit(letterSpacing);
                }
                ShadowHolder shadowHolder = spanStyleHolder.baselineShift;
                if (shadowHolder != null) {
                    float shiftMultiplier = shadowHolder.multiplier;
                    writer.encodeByte((byte) 8);
                    writer.encodeFloat(shiftMultiplier);
                }
                OffsetHolder offsetHolder = spanStyleHolder.textGeometricTransform;
                if (offsetHolder != null) {
                    writer.encodeByte((byte) 9);
                    // Tag 9 carries two floats in a fixed order, scaleX then skewX. A reader must
                    // take them in that same order.
                    writer.encodeFloat(offsetHolder.scaleX);
                    writer.encodeFloat(offsetHolder.skewX);
                }
                if (!Color.areEqual(background, ComposeFunctions.color(0.0f, 0.0f, 0.0f, 0.0f, colorSpace))) {
                    writer.encodeByte((byte) 10);
                    writer.parcel.writeLong(background);
                }
                DecorationHolder decorationHolder = spanStyleHolder.textDecoration;
                if (decorationHolder != null) {
                    writer.encodeByte((byte) 11);
                    int decorationMask = decorationHolder.mask;
                    writer.parcel.writeInt(decorationMask);
                }
                ShadowLocal shadowLocal = spanStyleHolder.shadow;
                if (shadowLocal != null) {
                    writer.encodeByte((byte) 12);
                    long shadowColor = shadowLocal.color;
                    writer.parcel.writeLong(shadowColor);
                    long shadowOffset = shadowLocal.offset;
                    // Tag 12: shadow color, then the offset split out of its packed long, x from
                    // the high 32 bits and y from the low 32, then the blur radius.
                    writer.encodeFloat(Float.intBitsToFloat((int) (shadowOffset >> 32)));
                    writer.encodeFloat(Float.intBitsToFloat((int) (shadowOffset & 4294967295L)));
                    writer.encodeFloat(shadowLocal.blurRadius);
                }
                // The annotation covers exactly the span's start to end range. Its value is the
                // whole Parcel, marshalled and Base64-encoded with flags 0.
                spannableString.setSpan(new Annotation("androidx.compose.text.SpanStyle", Base64.encodeToString(writer.parcel.marshall(), 0)), start, end, 33);
            }
            clipText = spannableString;
        }
        // The clip description uses the label "plain text". The content is either the original
        // text or the annotated SpannableString.
        ClipData newPlainText = ClipData.newPlainText("plain text", clipText);
        return new ClipEntry(newPlainText);
    }

    /**
     * Composable wrapper around DialogLayouts.alertDialog that fills in defaults for contentColor
     * and properties. Each parameter owns a group of bits in changed. When its bits are zero, the
     * composer is asked whether it changed and the answer is stored in that group.
     */
    public static final void CropSheet(Function0 onDismiss, ComposableLambdaImpl confirmButton, ChainModifier modifier, ComposableLambdaImpl dismissButton, ComposableLambdaImpl title, ComposableLambdaImpl text, OutlineShape shape, long containerColor, long contentColor, long titleColor, long textColor, DialogProperties properties, Composer composer, int changed) {
        // changed holds one 3-bit slot per parameter. When a slot's two upper bits are zero, the
        // composer is asked, and the slot gets 4 for changed or 2 for unchanged, shifted by 3 bits
        // per position: onDismiss 4/2, confirmButton 32/16, modifier 256/128, and so on.
        composer.startRestartGroup(94478519);
        int partialDirty;
        if ((changed & 6) == 0) {
            partialDirty = (composer.changedInstance(onDismiss) ? 4 : 2) | changed;
        } else {
            partialDirty = changed;
        }
        if ((changed & 48) == 0) {
            partialDirty |= composer.changedInstance(confirmButton) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            partialDirty |= composer.changed(modifier) ? 256 : 128;
        }
        // 24576 fills slot 4 outright with no composer query. The dismissButton slot, 3072, is
        // only queried when the caller left it blank.
        int dirty = ((changed & 3072) == 0 ? partialDirty | (composer.changedInstance(dismissButton) ? 2048 : 1024) : partialDirty) | 24576;
        if ((196608 & changed) == 0) {
            dirty |= composer.changedInstance(title) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            dirty |= composer.changedInstance(text) ? 1048576 : 524288;
        }
        if ((12582912 & changed) == 0) {
            dirty |= composer.changed(shape) ? 8388608 : 4194304;
        }
        if ((100663296 & changed) == 0) {
            dirty |= composer.changed(containerColor) ? 67108864 : 33554432;
        }
        // The contentColor slot gets the unchanged pattern without a query, since the color may be
        // replaced by its default below.
        if ((changed & 805306368) == 0) {
            dirty |= 268435456;
        }
        // The remaining parameters go into a second bit set, dirty1.
        int dirty1 = (composer.changed(titleColor) ? 4 : 2) | (composer.changed(textColor) ? 32 : 16) | 3200;
        DialogProperties resolvedProperties;
        // The bitmask test checks whether every slot in both words holds the unchanged pattern, 2
        // at bit offset 3k, with bit 0 clear. Only then may the composer skip the body.
        if (composer.shouldExecute(dirty & 1, (306783379 & dirty) != 306783378 || (dirty1 & 1171) != 1170)) {
            composer.startDefaults();
            int passedDirty;
            int passedDirty1;
            // Bit 0 of changed with valid defaults means the defaults were already computed, so the
            // caller's contentColor and properties are kept.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                // Defaults were computed earlier, so the default group is skipped and the caller's
                // contentColor and properties are kept.
                composer.skipToGroupEnd();
                // Both paths clear the contentColor slot (bits 28–30) and the properties slot of
                // dirty1, because those values may now differ from what the caller passed.
                passedDirty = dirty & -1879048193;
                passedDirty1 = dirty1 & -897;
                resolvedProperties = properties;
            } else {
                // Default contentColor is looked up from the theme color tokens.
                contentColor = ColorTokens.value(30, composer);
                passedDirty = dirty & -1879048193;
                passedDirty1 = dirty1 & -897;
                // Default properties are a fresh MutableHolder.
                resolvedProperties = new MutableHolder();
            }
            composer.endDefaults();
            // Forwards every value to alertDialog with bit 0 cleared from the first flag word and
            // only bits 1–12 of the second.
            DialogLayouts.alertDialog(onDismiss, confirmButton, modifier, dismissButton, title, text, shape, containerColor, contentColor, titleColor, textColor, resolvedProperties, composer, passedDirty & 2147483646, passedDirty1 & 8190);
        } else {
            composer.skipToGroupEnd();
            resolvedProperties = properties;
        }
        // A non-null scope means this group can be restarted. The restarter captures the resolved
        // properties and the possibly replaced contentColor.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CropSheetRestarter(onDismiss, confirmButton, modifier, dismissButton, title, text, shape, containerColor, contentColor, titleColor, textColor, resolvedProperties, changed);
        }
    }

    public static final void CropScreen(long pageId, Function0 onClose, Composer composer, int callerChanged) {
        // Slots: pageId gives 4 or 2, onClose gives 32 or 16. The body may be skipped only when
        // (changed & 19) equals 18, meaning both report unchanged and bit 0 is clear. Example: 2 +
        // 16 = 18.
        composer.startRestartGroup(-1764405620);
        int changed = callerChanged | (composer.changed(pageId) ? 4 : 2) | (composer.changedInstance(onClose) ? 32 : 16);
        if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
            // The app, context, resources and message host come from composition locals, so this
            // screen must be composed under providers for all four.
            PlicoApp app = (PlicoApp) composer.consume(ImportScreenKt.LocalApp);
            Context context = (Context) composer.consume(ComposeCameraUtils.LocalContext);
            Resources resources = (Resources) composer.consume(ComposeCameraUtils.LocalResources);
            MessageHostState messageHost = (MessageHostState) composer.consume(ImportScreenKt.LocalMessageHost);
            Object rememberedScope = composer.rememberedValue();
            EmptyMarker emptyMarker = ComposerSentinels.EMPTY;
            // The coroutine scope is remembered once. Actions that launch work keep the same scope
            // across recompositions.
            if (rememberedScope == emptyMarker) {
                rememberedScope = Effects.rememberCoroutineScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope scope = (CoroutineScope) rememberedScope;
            // idFlags equals 4 only when pageId's slot reported a change. That rebuilds the page
            // flow here and the crop action further down.
            int idFlags = changed & 14;
            boolean idChanged = idFlags == 4;
            Object rememberedFlow = composer.rememberedValue();
            if (idChanged || rememberedFlow == emptyMarker) {
                // Observes the "pages" table for this pageId. Each change to that table re-runs
                // the query.
                rememberedFlow = States.createFlow(((PageDao) app.getRepository().getDao()).db, new String[]{"pages"}, new DbOperation(pageId, (byte) 8));
                composer.updateRememberedValue(rememberedFlow);
            }
            // record stays null until the flow first emits, and also when the query finds nothing.
            PageRecord record = (PageRecord) FlowStates.collectAsState((Flow) rememberedFlow, null, composer, 6).getValue();
            Object rememberedQuad = composer.rememberedValue();
            if (rememberedQuad == emptyMarker) {
                // The crop quad starts null. The apply button further down is enabled only once
                // something sets it.
                rememberedQuad = MutableStates.mutableStateOf(null);
                composer.updateRememberedValue(rememberedQuad);
            }
            UntypedMutableState quadState = (UntypedMutableState) rememberedQuad;
            Object rememberedRotation = composer.rememberedValue();
            if (rememberedRotation == emptyMarker) {
                // Current rotation starts at 0. A second RotationState starting at -1 is kept
                // beside it and handed to the sheet content.
                rememberedRotation = new RotationState(0);
                composer.updateRememberedValue(rememberedRotation);
            }
            RotationState rotation = (RotationState) rememberedRotation;
            Object rememberedInitialRotation = composer.rememberedValue();
            if (rememberedInitialRotation == emptyMarker) {
                rememberedInitialRotation = new RotationState(-1);
                composer.updateRememberedValue(rememberedInitialRotation);
            }
            RotationState initialRotation = (RotationState) rememberedInitialRotation;
            Object rememberedOffset = composer.rememberedValue();
            if (rememberedOffset == emptyMarker) {
                // Offset state starts as Constraints(0L).
                rememberedOffset = MutableStates.mutableStateOf(new Constraints(0L));
                composer.updateRememberedValue(rememberedOffset);
            }
            UntypedMutableState offsetState = (UntypedMutableState) rememberedOffset;
            String imagePath = record != null ? record.imagePath : null;
            // The bitmap loader is rebuilt when either the record or the app instance changes.
            // produceState restarts it whenever imagePath changes.
            boolean loaderChanged = composer.changedInstance(record) | composer.changedInstance(app);
            Object rememberedLoader = composer.rememberedValue();
            if (loaderChanged || rememberedLoader == emptyMarker) {
                rememberedLoader = new StateCollector(record, app, null, (byte) 2);
                composer.updateRememberedValue(rememberedLoader);
            }
            // bitmapState holds null until the loader produces a bitmap.
            UntypedState bitmapState = ComposeKt.produceState(null, imagePath, (Function2) rememberedLoader, composer, 6);
            // The effect is keyed on two booleans, not on the objects. It starts again only when a
            // record or a bitmap appears or disappears.
            Boolean hasRecord = record != null;
            Boolean hasBitmap = (BitmapResult) bitmapState.getValue() != null;
            boolean binderChanged = composer.changedInstance(record) | composer.changed(bitmapState);
            Object rememberedBinder = composer.rememberedValue();
            if (binderChanged || rememberedBinder == emptyMarker) {
                rememberedBinder = new StateBinder(record, quadState, rotation, bitmapState, null, (byte) 3);
                composer.updateRememberedValue(rememberedBinder);
            }
            // StateBinder receives the record, quad state, rotation and bitmap state, so this
            // effect can fill in the quad once both are available.
            Effects.launchedEffect(hasRecord, hasBitmap, (Function2) rememberedBinder, composer);

            BitmapResult bitmap = (BitmapResult) bitmapState.getValue();
            Integer rotationValue = rotation.getIntValue();

            // The rotate block reads bitmapState and rotation, and it is rebuilt whenever
            // bitmapState changes.
            boolean rotateChanged = composer.changed(bitmapState);
            Object rememberedRotate = composer.rememberedValue();
            if (rotateChanged || rememberedRotate == emptyMarker) {
                rememberedRotate = new StateCollector(bitmapState, rotation, null, (byte) 3);
                composer.updateRememberedValue(rememberedRotate);
            }
            Function2 rotateBlock = (Function2) rememberedRotate;

            Object rememberedPreview = composer.rememberedValue();
            if (rememberedPreview == emptyMarker) {
                // Preview state starts null and is written by the updater effect below.
                rememberedPreview = MutableStates.mutableStateOf(null);
                composer.updateRememberedValue(rememberedPreview);
            }
            UntypedMutableState previewState = (UntypedMutableState) rememberedPreview;

            boolean updaterChanged = composer.changedInstance(rotateBlock);
            Object rememberedUpdater = composer.rememberedValue();
            if (updaterChanged || rememberedUpdater == emptyMarker) {
                rememberedUpdater = new StateUpdater(rotateBlock, previewState, null, (byte) 2);
                composer.updateRememberedValue(rememberedUpdater);
            }
            // Keyed on the current bitmap and rotation value. Loading a new bitmap or rotating
            // relaunches the updater, which refreshes previewState through rotateBlock.
            Effects.launchedEffect(bitmap, rotationValue, (Function2) rememberedUpdater, composer);
            Theme theme = (Theme) composer.consume(ThemeKt.LocalColors);
            // Root column: fills the screen with the theme's background color, clipped to a
            // rectangle.
            Modifier background = backgroundColor(Width.FILL_MAX_SIZE, theme.background, CommonFunctions.rectangleShape);
            Spacing columnPolicy = ConstraintsKt.columnMeasurePolicy(States.TOP, ImageKt.START, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            TextStyle localMap = composer.currentCompositionLocalMap();
            Modifier modifier = ModifierMaterializer.materialize(composer, background);
            UiNode.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // Node setup order matters: measure policy, locals, key hash, finishUpdates, then
            // modifier. Every column and row below repeats this order.
            Setter setMeasurePolicy = ImageKt.SET_MEASURE_POLICY;
            RuntimeUtil.update(setMeasurePolicy, composer, columnPolicy);
            Setter setLocals = ImageKt.SET_LOCALS;
            RuntimeUtil.update(setLocals, composer, localMap);
            Integer hashValue = hashCode;
            Setter setHash = ImageKt.SET_COMPOSITE_KEY_HASH;
            RuntimeUtil.update(setHash, composer, hashValue);
            RuntimeUtil.finishUpdates(composer);
            Setter setModifier = ImageKt.SET_MODIFIER;
            RuntimeUtil.update(setModifier, composer, modifier);

            // Both strings resolve through the composer, so a configuration change gives new text
            // on the next recomposition.
            String titleText = ComposeKt.stringResource(R.string.adjust_corners, composer);
            String cancelText = ComposeKt.stringResource(R.string.cancel, composer);
            // (changed << 12) & 458752 moves onClose's slot (bits 4–6) to bits 16–18, the slot of
            // topBar's sixth argument, which receives onClose. 384 fills the slot of the third
            // argument.
            UiUtilComposables.topBar(titleText, null, ComposableIcon.Compact, null, null, onClose, cancelText, false, 0L, null, composer, (changed << 12 & 458752) | 384, 922);

            // Middle area: full width, weight 1, padding 20, content centered. Its content is
            // built from the preview, quad, both rotations, offset state and theme.
            UiUtilComposables.box(PaddingModifiers.paddingAll(SizeModifiers.fillMaxWidth(new Weight(1.0f, true), 1.0f), 20.0f), ImageKt.CENTER, ComposeHelpers.rememberComposableLambda(-1063565224, new CropSheetLambda(previewState, quadState, rotation, initialRotation, offsetState, theme), composer), composer, 3120);
            Modifier rowBase = SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f);
            WeakHashMap viewMap = WindowInsetsHolder.VIEW_MAP;
            // Bottom row: full width, padded by the navigation-bar insets, then 12 horizontally
            // and vertically. Items are spaced 4 apart and centered vertically.
            Modifier rowPadded = PaddingModifiers.paddingHorizontalVertical(TransformUtils.windowInsetsPadding(rowBase, ComposeKt.currentInsets(composer).navigationBars), 12.0f, 12.0f);

            Solid rowPolicy = SolidColorKt.rowMeasurePolicy(new SpacedArrangement(4.0f, true, new AlignmentLambda((byte) 0)), ImageKt.CENTER_VERTICALLY, composer, 48);
            int hashCode2 = Long.hashCode(composer.compoundKeyHash);
            TextStyle localMap2 = composer.currentCompositionLocalMap();
            Modifier materializedRow = ModifierMaterializer.materialize(composer, rowPadded);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            RuntimeUtil.update(setMeasurePolicy, composer, rowPolicy);
            RuntimeUtil.update(setLocals, composer, localMap2);
            ComposeNodes.setCompositeKeyHash(hashCode2, composer, setHash, composer);
            RuntimeUtil.update(setModifier, composer, materializedRow);

            // Rotate button. Its action is remembered once and only acts on the rotation state.
            ImageVector rotateIcon = ImageVectorKt.rotateIcon();
            String rotateLabel = ComposeKt.stringResource(R.string.crop_rotate, composer);
            Object rememberedRotateAction = composer.rememberedValue();
            if (rememberedRotateAction == emptyMarker) {
                rememberedRotateAction = new RotateAction(rotation, (byte) 0);
                composer.updateRememberedValue(rememberedRotateAction);
            }
            IconWithLabel(rotateIcon, rotateLabel, (Function0) rememberedRotateAction, composer, 384);

            // Builds the auto-fix icon from four filled paths the first time, then stores it in
            // the static field so later compositions skip the build.
            ImageVector autoFixIcon = CommonUiKt.autoFixHighIcon;
            if (autoFixIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.AutoFixHigh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                SolidColor fill = new SolidColor(-72057594037927936L);
                PathBuilder path = new PathBuilder((byte) 0);
                path.moveTo(20.45f, 6.0f);
                path.lineToRelative(0.49f, -1.06f);
                path.lineTo(22.0f, 4.45f);
                path.curveToRelative(0.39f, -0.18f, 0.39f, -0.73f, 0.0f, -0.91f);
                path.lineToRelative(-1.06f, -0.49f);
                path.lineTo(20.45f, 2.0f);
                path.curveToRelative(-0.18f, -0.39f, -0.73f, -0.39f, -0.91f, 0.0f);
                path.lineToRelative(-0.49f, 1.06f);
                path.lineTo(18.0f, 3.55f);
                path.curveToRelative(-0.39f, 0.18f, -0.39f, 0.73f, 0.0f, 0.91f);
                path.lineToRelative(1.06f, 0.49f);
                path.lineTo(19.55f, 6.0f);
                path.curveTo(19.72f, 6.39f, 20.28f, 6.39f, 20.45f, 6.0f);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, fill, 14336);
                SolidColor fill2 = new SolidColor(-72057594037927936L);
                PathBuilder path2 = new PathBuilder((byte) 0);
                path2.moveTo(8.95f, 6.0f);
                path2.lineToRelative(0.49f, -1.06f);
                path2.lineToRelative(1.06f, -0.49f);
                path2.curveToRelative(0.39f, -0.18f, 0.39f, -0.73f, 0.0f, -0.91f);
                path2.lineTo(9.44f, 3.06f);
                path2.lineTo(8.95f, 2.0f);
                path2.curveTo(8.78f, 1.61f, 8.22f, 1.61f, 8.05f, 2.0f);
                path2.lineTo(7.56f, 3.06f);
                path2.lineTo(6.5f, 3.55f);
                path2.curveToRelative(-0.39f, 0.18f, -0.39f, 0.73f, 0.0f, 0.91f);
                path2.lineToRelative(1.06f, 0.49f);
                path2.lineTo(8.05f, 6.0f);
                path2.curveTo(8.22f, 6.39f, 8.78f, 6.39f, 8.95f, 6.0f);
                path2.close();
                ImageVectorBuilder.addPath(builder, path2.nodes, fill2, 14336);
                SolidColor fill3 = new SolidColor(-72057594037927936L);
                PathBuilder path3 = new PathBuilder((byte) 0);
                path3.moveTo(19.55f, 13.5f);
                path3.lineToRelative(-0.49f, 1.06f);
                path3.lineTo(18.0f, 15.05f);
                path3.curveToRelative(-0.39f, 0.18f, -0.39f, 0.73f, 0.0f, 0.91f);
                path3.lineToRelative(1.06f, 0.49f);
                path3.lineToRelative(0.49f, 1.06f);
                path3.curveToRelative(0.18f, 0.39f, 0.73f, 0.39f, 0.91f, 0.0f);
                path3.lineToRelative(0.49f, -1.06f);
                path3.lineTo(22.0f, 15.95f);
                path3.curveToRelative(0.39f, -0.18f, 0.39f, -0.73f, 0.0f, -0.91f);
                path3.lineToRelative(-1.06f, -0.49f);
                path3.lineToRelative(-0.49f, -1.06f);
                path3.curveTo(20.28f, 13.11f, 19.72f, 13.11f, 19.55f, 13.5f);
                path3.close();
                ImageVectorBuilder.addPath(builder, path3.nodes, fill3, 14336);
                SolidColor fill4 = new SolidColor(-72057594037927936L);
                PathBuilder path4 = new PathBuilder((byte) 0);
                path4.moveTo(17.71f, 9.12f);
                path4.lineToRelative(-2.83f, -2.83f);
                path4.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                path4.lineTo(2.29f, 17.46f);
                path4.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                path4.lineToRelative(2.83f, 2.83f);
                path4.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                path4.lineToRelative(11.17f, -11.17f);
                path4.curveTo(18.1f, 10.15f, 18.1f, 9.51f, 17.71f, 9.12f);
                path4.close();
                path4.moveTo(14.21f, 11.21f);
                path4.lineToRelative(-1.41f, -1.41f);
                path4.lineToRelative(1.38f, -1.38f);
                path4.lineToRelative(1.41f, 1.41f);
                path4.lineTo(14.21f, 11.21f);
                path4.close();
                ImageVectorBuilder.addPath(builder, path4.nodes, fill4, 14336);
                autoFixIcon = builder.build();
                CommonUiKt.autoFixHighIcon = autoFixIcon;
            }
            String autoLabel = ComposeKt.stringResource(R.string.crop_auto, composer);
            // The auto action is rebuilt when the scope, bitmap state, message host or resources
            // change. It writes its result into quadState.
            boolean autoFixChanged = composer.changedInstance(scope) | composer.changed(bitmapState) | composer.changed(messageHost) | composer.changedInstance(resources);
            Object rememberedAutoAction = composer.rememberedValue();
            if (autoFixChanged || rememberedAutoAction == emptyMarker) {
                AutoFixAction autoFixAction = new AutoFixAction(scope, messageHost, resources, bitmapState, quadState, (byte) 2);
                composer.updateRememberedValue(autoFixAction);
                rememberedAutoAction = autoFixAction;
            }
            IconWithLabel(autoFixIcon, autoLabel, (Function0) rememberedAutoAction, composer, 0);
            // Same lazy cache as above, but the crop-free icon is kept in a static field of
            // FlowKt.
            ImageVector cropFreeIcon = FlowKt.cropFreeIcon;
            if (cropFreeIcon == null) {
                ImageVectorBuilder builder2 = new ImageVectorBuilder("Rounded.CropFree", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                SolidColor fill5 = new SolidColor(-72057594037927936L);
                PathBuilder path5 = new PathBuilder((byte) 0);
                path5.moveTo(3.0f, 5.0f);
                path5.verticalLineToRelative(3.0f);
                path5.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                path5.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f);
                path5.lineTo(5.0f, 6.0f);
                path5.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                path5.horizontalLineToRelative(2.0f);
                path5.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                path5.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                path5.lineTo(5.0f, 3.0f);
                path5.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                path5.close();
                path5.moveTo(4.0f, 15.0f);
                path5.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                path5.verticalLineToRelative(3.0f);
                path5.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                path5.horizontalLineToRelative(3.0f);
                path5.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                path5.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                path5.lineTo(6.0f, 19.0f);
                path5.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                path5.verticalLineToRelative(-2.0f);
                path5.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                path5.close();
                path5.moveTo(19.0f, 18.0f);
                path5.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                path5.horizontalLineToRelative(-2.0f);
                path5.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                path5.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f);
                path5.horizontalLineToRelative(3.0f);
                path5.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                path5.verticalLineToRelative(-3.0f);
                path5.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                path5.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f);
                path5.verticalLineToRelative(2.0f);
                path5.close();
                path5.moveTo(19.0f, 3.0f);
                path5.horizontalLineToRelative(-3.0f);
                path5.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                path5.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f);
                path5.horizontalLineToRelative(2.0f);
                path5.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                path5.verticalLineToRelative(2.0f);
                path5.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                path5.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f);
                path5.lineTo(21.0f, 5.0f);
                path5.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                path5.close();
                ImageVectorBuilder.addPath(builder2, path5.nodes, fill5, 14336);
                cropFreeIcon = builder2.build();
                FlowKt.cropFreeIcon = cropFreeIcon;
            }
            String fullLabel = ComposeKt.stringResource(R.string.crop_full, composer);
            // The full-crop action is remembered once and acts only on quadState.
            Object rememberedFullAction = composer.rememberedValue();
            if (rememberedFullAction == emptyMarker) {
                rememberedFullAction = new GestureAction(quadState, (byte) 3);
                composer.updateRememberedValue(rememberedFullAction);
            }
            IconWithLabel(cropFreeIcon, fullLabel, (Function0) rememberedFullAction, composer, 384);

            // A weighted spacer takes the leftover width, which pushes the apply button to the
            // row's end.
            UiUtilComposables.spacer(composer, new Weight(1.0f, true));
            String applyAction = ComposeKt.stringResource(R.string.crop_apply, composer);
            // The apply action is rebuilt when the scope or app instance changes, when pageId
            // changed (idFlags 4), or when onClose's slot reports a change ((changed & 112) ==
            // 32).
            boolean applyChanged = composer.changedInstance(scope) | composer.changedInstance(app) | idFlags == 4 | (changed & 112) == 32;
            Object rememberedApplyAction = composer.rememberedValue();
            if (applyChanged || rememberedApplyAction == emptyMarker) {
                CropAction cropAction = new CropAction(scope, quadState, app, pageId, onClose, rotation);
                composer.updateRememberedValue(cropAction);
                rememberedApplyAction = cropAction;
            }
            // The apply button is enabled only while quadState holds a non-null quad.
            UiUtilComposables.primaryButton(applyAction, (Function0) rememberedApplyAction, null, null, (Quad) quadState.getValue() != null, null, null, null, composer, 0, 236);
            // The first end closes the bottom row node and the second closes the root column.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The restarter re-invokes this screen with the same pageId, onClose and caller flags.
            scopeUpdate.block = new CropScreenRecompose(pageId, onClose, callerChanged, (byte) 2);
        }
    }

    /**
     * Returns null at once when no bitmap has loaded. Otherwise it runs the detection block on the
     * Default dispatcher with this continuation.
     */
    public static final Object loadBitmap(UntypedMutableState state, SuspendLambda continuation) {
        BitmapResult value = (BitmapResult) state.getValue();
        if (value == null) {
            return null;
        }
        final Bitmap bitmap = value.bitmap;
        Object result = BuildersKt.withContext(Dispatchers.getDefault(), new LoadBitmapBlock(bitmap, null, (byte) 3), continuation);
        // If the block suspended, the suspension marker is returned unchanged so the coroutine
        // machinery can resume later. Only a finished result is cast to Quad.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return (Quad) result;
    }

    /**
     * Moves corner cornerIndex by (dx, dy) and clamps both coordinates to 0..1. quad supplies the corner
     * being moved, and target receives the counter-rotated point.
     */
    public static final void moveCropCorner(Quad quad, Quad target, RotationState rotation, UntypedMutableState state, int cornerIndex, float dx, float dy) {
        Point point;
        // The move starts from quad's corner, not target's, so quad and target may be different
        // objects.
        Point corner = (Point) quad.getCorners().get(cornerIndex);
        float x = RangesKt.coerceIn(corner.x + dx, 0.0f, 1.0f);
        float y = RangesKt.coerceIn(corner.y + dy, 0.0f, 1.0f);

        Point clampedPoint = new Point(x, y);
        // Counter-rotate the moved corner so it is stored in unrotated image coordinates
        int degrees = ((360 - (rotation.getIntValue() % 360 + 360) % 360) % 360 + 360) % 360;
        // The double modulo normalizes any rotation into 0..359 and then negates it. Rotation 90
        // gives 270, which stores (y, 1 - x). Rotation -90 gives 90, which stores (1 - y, x).
        // Rotation 0 or 360 leaves the clamped point as it is.
        if (degrees == 90) {
            point = new Point(1.0f - y, x);
        } else if (degrees == 180) {
            point = new Point(1.0f - x, 1.0f - y);
        } else if (degrees == 270) {
            point = new Point(y, 1.0f - x);
        } else {
            point = clampedPoint;
        }
        // Writes a new quad with only cornerIndex replaced into state, which triggers
        // recomposition of everything reading it.
        state.setValue(target.withCorner(cornerIndex, point));
    }

    public static final void ShowInlineDialog(long pageId, Function0 onClose, Composer composer, int callerChanged) {
        // onClose must be non-null. A null throws NullPointerException before the restart group
        // opens.
        onClose.getClass();
        composer.startRestartGroup(-1801238597);
        // Same slot scheme as CropScreen: pageId 4 or 2, onClose 32 or 16. Skipping is allowed
        // when the low bits read 18.
        int changed = (composer.changed(pageId) ? 4 : 2) | callerChanged | (composer.changedInstance(onClose) ? 32 : 16);
        if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
            boolean darkTheme = (Boolean) composer.consume(LocalsKt.LocalDarkTheme);
            View view = (View) composer.consume(ComposeCameraUtils.LocalView);
            // The view callback is rebuilt when the view instance or the dark-theme flag changes.
            boolean viewChanged = composer.changedInstance(view) | composer.changed(darkTheme);
            Object remembered = composer.rememberedValue();
            if (viewChanged || remembered == ComposerSentinels.EMPTY) {
                remembered = new ViewCallback(view, darkTheme, (byte) 1);
                composer.updateRememberedValue(remembered);
            }
            Function1 effect = (Function1) remembered;
            // The disposable effect is keyed on the constant Unit, so it does not restart because
            // the callback was rebuilt.
            Effects.disposableEffect(kotlin.Unit.INSTANCE, effect, composer);
            // The crop screen content is shown inside LocalsKt.Content, through a remembered
            // composable lambda that captures pageId and onClose.
            LocalsKt.Content(ComposeHelpers.rememberComposableLambda(-440844868, new CropScreenRecompose(pageId, onClose), composer), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CropScreenRecompose(pageId, onClose, callerChanged, (byte) 1);
        }
    }

    public static final void PageItem(DocumentWithCover item, Function1 onClick, Function1 onMore, Modifier modifier, Composer composer, int callerChanged) {
        // item and onClick must be non-null. Both are checked before the restart group opens.
        item.getClass();
        String coverPath = item.coverPath;
        DocumentEntity document = item.document;
        onClick.getClass();
        composer.startRestartGroup(-1390883406);
        // Slots: item 4/2, onClick 32/16, onMore 256/128, modifier 2048/1024. Skipping requires
        // (changed & 1171) to equal 1170, every slot unchanged with bit 0 clear.
        int changed = callerChanged | (composer.changed(item) ? 4 : 2) | (composer.changedInstance(onClick) ? 32 : 16) | (composer.changedInstance(onMore) ? 256 : 128) | (composer.changed(modifier) ? 2048 : 1024);
        if (composer.shouldExecute(changed & 1, (changed & 1171) != 1170)) {
            Context context = (Context) composer.consume(ComposeCameraUtils.LocalContext);
            Resources res = (Resources) composer.consume(ComposeCameraUtils.LocalResources);
            Object[] args = new Object[1];
            int pageCount = item.pageCount;
            args[0] = pageCount;
            // Plural page-count string. pageCount serves both as the plural selector and as the
            // format argument.
            String string = ComposeKt.pluralStringResource(R.plurals.pages_count, pageCount, args, composer);
            String info;
            // Folder info is computed only for items with a cover path. Each branch opens a
            // replace group with its own key, so switching branches replaces content instead of
            // reusing the other branch's slots.
            if (coverPath != null) {
                composer.startReplaceGroup(-904112386);
                info = ComposeHelpers.formatInfo(item.folderPreset, item.folderName, composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(2037335467);
                composer.end(false);
                info = null;
            }
            // The cover image is built from the cover path and coverVersion.
            CoverImage cover = ComposeHelpers.coverImage(coverPath, item.coverVersion);
            boolean timeChanged = composer.changed(document.updatedAt);
            Object rememberedDate = composer.rememberedValue();
            EmptyMarker emptyMarker = ComposerSentinels.EMPTY;
            if (timeChanged || rememberedDate == emptyMarker) {
                // A relative time string with a minimum resolution of one minute (60000 ms) and a
                // transition resolution of one week (604800000 ms). It is recomputed only when
                // updatedAt changes, not on every recomposition.
                rememberedDate = DateUtils.getRelativeDateTimeString(context, document.updatedAt, 60000L, 604800000L, 0).toString();
                composer.updateRememberedValue(rememberedDate);
            }
            String date = (String) rememberedDate;
            String title = document.title;
            ComposableLambda headline = ComposeHelpers.rememberComposableLambda(1087940416, new PageItemBlock(item, (byte) 19), composer);
            ComposableLambda leading = ComposeHelpers.rememberComposableLambda(1009950145, new PageItemLambda(cover, info, item, onMore, (byte) 6), composer);
            // The click handler is rebuilt when onClick's slot reports a change (32) or item's
            // slot does (4).
            int clickChanged = ((changed & 112) == 32 ? 1 : 0) | ((changed & 14) != 4 ? 0 : 1);
            Object rememberedClick = composer.rememberedValue();
            if (clickChanged != 0 || rememberedClick == emptyMarker) {
                rememberedClick = new PageItemClick(onClick, item, (byte) 0);
                composer.updateRememberedValue(rememberedClick);
            }
            // (changed >> 6) & 112 moves modifier's slot (bits 10–12) to bits 4–6, the slot of
            // listItem's second argument, which receives modifier.
            CardKt.listItem(title, modifier, string, date, headline, leading, (Function0) rememberedClick, false, 0.0F, 2, composer, changed >> 6 & 112 | 221184, 6, 896);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PageItemLambda(item, onClick, onMore, modifier, callerChanged, (byte) 7);
        }
    }

    public static final void DocumentsScreen(InsetValues contentPadding, Function1 onOpen, Function0 onSettings, Composer composer, int callerChanged) {
        // onOpen and onSettings must be non-null.
        onOpen.getClass();
        onSettings.getClass();
        composer.startRestartGroup(1066898647);
        // Slots: contentPadding 4/2, onOpen 32/16, onSettings 256/128. The body may be skipped
        // when (changed & 147) equals 146.
        int changed = callerChanged | (composer.changed(contentPadding) ? 4 : 2) | (composer.changedInstance(onOpen) ? 32 : 16) | (composer.changedInstance(onSettings) ? 256 : 128);
        if (composer.shouldExecute(changed & 1, (changed & 147) != 146)) {
            PlicoApp app = (PlicoApp) composer.consume(ImportScreenKt.LocalApp);
            // Settings are collected from the app's settings flow and drive both the sort order
            // and the list content.
            UntypedMutableState settings = StateHolders.collectState((Flow) app.getSettings().third, composer);
            // The documents flow is rebuilt when the sort ordinal changes. For any other settings
            // change the running flow is kept.
            boolean sortChanged = composer.changed(((SettingsUiState) settings.getValue()).sort.ordinal());
            Object rememberedFlow = composer.rememberedValue();
            EmptyMarker emptyMarker = ComposerSentinels.EMPTY;
            if (sortChanged || rememberedFlow == emptyMarker) {
                rememberedFlow = app.getRepository().observeDocuments(null, ((SettingsUiState) settings.getValue()).sort);
                composer.updateRememberedValue(rememberedFlow);
            }
            // The value stays null until the flow first emits. Null shows the shimmer, an empty
            // list shows the empty message, and anything else shows the list.
            UntypedState state = FlowStates.collectAsState((Flow) rememberedFlow, null, composer, 6);
            ColorHolder listState = DimensKt.rememberListState(composer);
            Object rememberedScrolled = composer.rememberedValue();
            if (rememberedScrolled == emptyMarker) {
                // Derived once from the list state. The result is passed to the top bar as its
                // boolean argument.
                rememberedScrolled = DerivedCalculation.derivedStateOf(new IconPair(listState, (byte) 3));
                composer.updateRememberedValue(rememberedScrolled);
            }
            UntypedState isSearching = (UntypedState) rememberedScrolled;
            Object rememberedDialog = composer.rememberedValue();
            if (rememberedDialog == emptyMarker) {
                // Bottom-sheet flag, false at first. The top-bar action lambda and the sheet's
                // dismiss action both receive it.
                rememberedDialog = MutableStates.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedDialog);
            }
            UntypedMutableState uiState = (UntypedMutableState) rememberedDialog;
            // Defaults bit 1 makes rememberHolder drop its provider, so the holder's action is
            // null. The holder itself is still composed at the end of the screen.
            DerivedHolder holder = rememberHolder(null, composer, 1);
            FillElement fillMaxSize = Width.FILL_MAX_SIZE;
            Spacing columnPolicy = ConstraintsKt.columnMeasurePolicy(States.TOP, ImageKt.START, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            TextStyle localMap = composer.currentCompositionLocalMap();
            Modifier modifier = ModifierMaterializer.materialize(composer, fillMaxSize);
            UiNode.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Setter setMeasurePolicy = ImageKt.SET_MEASURE_POLICY;
            RuntimeUtil.update(setMeasurePolicy, composer, columnPolicy);
            Setter setLocals = ImageKt.SET_LOCALS;
            RuntimeUtil.update(setLocals, composer, localMap);
            Integer hashValue = hashCode;
            Setter setHash = ImageKt.SET_COMPOSITE_KEY_HASH;
            RuntimeUtil.update(setHash, composer, hashValue);
            RuntimeUtil.finishUpdates(composer);
            Setter setModifier = ImageKt.SET_MODIFIER;
            RuntimeUtil.update(setModifier, composer, modifier);
            // The top bar's action content gets onSettings and the sheet flag.
            UiUtilComposables.topBar(ComposeKt.stringResource(R.string.nav_documents, composer), null, null, null, null, null, null, (Boolean) isSearching.getValue(), 0L, ComposeHelpers.rememberComposableLambda(678652537, new ComposeBlockLambda(onSettings, uiState, (byte) 5), composer), composer, 805306368, 382);
            List value = (List) state.getValue();
            if (value == null) {
                composer.startReplaceGroup(-878175473);
                ShimmerPlaceholder(0, composer);
                composer.end(false);
            } else if (value.isEmpty()) {
                // Empty state: a centered box inside contentPadding showing the title, body and
                // icon. The box node is closed with end(true) before the replace group is closed
                // with end(false).
                composer.startReplaceGroup(-878173649);
                Modifier padded = MathUtil.padding(fillMaxSize, contentPadding);
                BoxMeasurePolicy boxPolicy = BoxLayout.measurePolicy(ImageKt.CENTER, false);
                int boxHash = Long.hashCode(composer.compoundKeyHash);
                TextStyle boxLocals = composer.currentCompositionLocalMap();
                Modifier boxModifier = ModifierMaterializer.materialize(composer, padded);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                RuntimeUtil.update(setMeasurePolicy, composer, boxPolicy);
                RuntimeUtil.update(setLocals, composer, boxLocals);
                ComposeNodes.setCompositeKeyHash(boxHash, composer, setHash, composer);
                RuntimeUtil.update(setModifier, composer, boxModifier);
                CardKt.emptyState(ComposeKt.stringResource(R.string.empty_docs_title, composer), null, ComposeKt.stringResource(R.string.empty_docs_body, composer), Continuations.emptyStateIcon, composer, 3072, 50);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-878160372);
                // The list's bottom padding is the content padding's bottom plus 16.
                InsetValues listPadding = MathUtil.paddingValuesOf(contentPadding.bottom + 16.0f + 0.0f, 7);
                // List content is rebuilt when the list or settings state changes, when onOpen's
                // slot reports a change, or when the holder instance changes.
                boolean listChanged = composer.changedInstance(value) | composer.changed(settings) | (changed & 112) == 32 | composer.changedInstance(holder);
                Object rememberedContent = composer.rememberedValue();
                if (listChanged || rememberedContent == emptyMarker) {
                    DocumentsListBlock listBlock = new DocumentsListBlock(value, onOpen, holder, settings, (byte) 1);
                    composer.updateRememberedValue(listBlock);
                    rememberedContent = listBlock;
                }
                LazyListKt.lazyColumn(fillMaxSize, listState, listPadding, null, null, null, false, null, null, (Function1) rememberedContent, composer, 6, 0, 1016);
                composer.end(false);
            }
            composer.end(true);
            // The sheet shows only while the flag is true. Its dismiss action is remembered once
            // and writes to that same flag.
            if ((Boolean) uiState.getValue()) {
                composer.startReplaceGroup(-1207526955);
                Object rememberedDismiss = composer.rememberedValue();
                if (rememberedDismiss == emptyMarker) {
                    rememberedDismiss = new GestureAction(uiState, (byte) 17);
                    composer.updateRememberedValue(rememberedDismiss);
                }
                UiComponentsKt.bottomSheet((Function0) rememberedDismiss, null, ComposeHelpers.rememberComposableLambda(562454897, new AppStateLambda(app, settings, uiState, (byte) 2), composer), composer, 390);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1222198443);
                composer.end(false);
            }
            // The holder's content is composed after the column and the sheet, at the end of this
            // screen's content.
            holder.Content(0, composer);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The restarter re-invokes the screen with the original arguments and caller flags.
            scope.block = new DispatchingAction(contentPadding, onOpen, onSettings, callerChanged, (byte) 1);
        }
    }

    /**
     * selected marks the folder as selected. It adds the checkmark and is fed to the semantics block. A
     * null folder shows the no-folder label.
     */
    public static final void FolderLabel(FolderRecord folder, boolean selected, Function0 onClick, Composer composer, int callerChanged) {
        composer.startRestartGroup(-676468563);
        // Slots: folder 4/2, but only queried when the caller left its bits blank; selected 32/16;
        // onClick 256/128.
        int changed = ((callerChanged & 6) == 0 ? callerChanged | (composer.changed(folder) ? 4 : 2) : callerChanged) | (composer.changed(selected) ? 32 : 16) | (composer.changedInstance(onClick) ? 256 : 128);
        if (composer.shouldExecute(changed & 1, (changed & 147) != 146)) {
            String label;
            // Two replace groups with different keys separate the null-folder label from the named
            // label. The single end(false) below closes whichever one was opened.
            if (folder == null) {
                composer.startReplaceGroup(-1546223281);
                label = ComposeKt.stringResource(R.string.no_folder, composer);
            } else {
                composer.startReplaceGroup(-1546222017);
                label = ComposeHelpers.folderName(folder, composer);
            }
            composer.end(false);
            boolean selectedChanged = (changed & 112) == 32;
            Object remembered = composer.rememberedValue();
            if (selectedChanged || remembered == ComposerSentinels.EMPTY) {
                // The semantics block is rebuilt only when selected changes.
                remembered = new FolderLabelBlock((byte) 3, selected);
                composer.updateRememberedValue(remembered);
            }
            Function1 semanticsBlock = (Function1) remembered;
            ComposableLambda leading = ComposeHelpers.rememberComposableLambda(-458907553, new PageItemBlock(folder, (byte) 0), composer);
            // The trailing checkmark is a shared lambda, shown only for the selected row.
            ComposableLambda trailing = selected ? TrailingIcons.selectedCheck : null;
            // (changed << 12) & 3670016 moves onClick's slot (bits 7–9) to bits 19–21, the slot of
            // listItem's seventh argument, which receives onClick.
            CardKt.listItem(label, ClickableKt.semantics(EmptyModifier.INSTANCE, false, semanticsBlock), null, null, leading, trailing, onClick, false, 0.0F, 0, composer, (changed << 12 & 3670016) | 24576, 0, 1932);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new FolderLabelRecompose(folder, selected, onClick, callerChanged);
        }
    }

    public static final PaintWrapper createPaintWrapper() {
        // Flags 7 combine Paint's anti-alias, bitmap-filter and dither flags (1, 2 and 4).
        return new PaintWrapper(new Paint(7));
    }

    /**
     * Bit 4 of defaults marks selected as defaulted, which treats it as false. Selected rows tint the icon with
     * the accent color, others with the icon color.
     */
    public static final void IconRow(ImageVector icon, String label, boolean selected, Function0 onClick, Composer composer, int callerChanged, int defaults) {
        icon.getClass();
        label.getClass();
        onClick.getClass();
        composer.startRestartGroup(1084037161);
        int changed = (composer.changed(icon) ? 4 : 2) | callerChanged | (composer.changed(label) ? 32 : 16);
        // When selected is defaulted, its slot is filled with 384 and the composer is not asked.
        // Otherwise the composer is asked only if the caller left the slot blank.
        int defaultSelected = defaults & 4;
        if (defaultSelected != 0) {
            changed |= 384;
        } else if ((callerChanged & 384) == 0) {
            changed |= composer.changed(selected) ? 256 : 128;
        }
        int changed1 = changed | (composer.changedInstance(onClick) ? 2048 : 1024);
        // Skipping requires (changed1 & 1171) to equal 1170, all four slots unchanged.
        if (composer.shouldExecute(changed1 & 1, (changed1 & 1171) != 1170)) {
            if (defaultSelected != 0) {
                selected = false;
            }
            long tint;
            // Each tint branch opens its own replace group, so the two reads of LocalColors stay
            // in separate slots.
            if (selected) {
                composer.startReplaceGroup(-1917335186);
                tint = ((Theme) composer.consume(ThemeKt.LocalColors)).accentColor;
            } else {
                composer.startReplaceGroup(-1917334286);
                tint = ((Theme) composer.consume(ThemeKt.LocalColors)).iconColor;
            }
            composer.end(false);
            // (changed1 >> 3) & 14 moves label's slot into listItem's first slot. (changed1 << 9)
            // & 3670016 moves onClick's slot into the seventh.
            CardKt.listItem(label, null, null, null, ComposeHelpers.rememberComposableLambda(748576695, new IconRowBlock(icon, tint), composer), null, onClick, false, 0.0F, 0, composer, (changed1 >> 3 & 14) | 24576 | (changed1 << 9 & 3670016), 0, 1966);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The restarter keeps the original defaults, so a defaulted selected is forced to
            // false again on restart.
            scope.block = new IconRowRecompose(icon, label, selected, onClick, callerChanged, defaults);
        }
    }

    public static final void ShimmerPlaceholder(int changed, Composer composer) {
        Setter setModifier = ImageKt.SET_MODIFIER;
        Setter setHash = ImageKt.SET_COMPOSITE_KEY_HASH;
        Setter setLocals = ImageKt.SET_LOCALS;
        Setter setMeasurePolicy = ImageKt.SET_MEASURE_POLICY;
        HorizontalAlignment start = ImageKt.START;
        composer.startRestartGroup(-1159678371);
        // The body runs unless the composer decides to skip. A changed value of 0 allows skipping.
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            EmptyModifier base = EmptyModifier.INSTANCE;
            // Outer column: full width with padding on one side. It holds five placeholder rows.
            Modifier columnModifier = PaddingModifiers.paddingDefault(SizeModifiers.fillMaxWidth(base, 1.0f), 0.0f, 8.0f, 0.0f, 0.0f, 13);
            Spacing columnPolicy = ConstraintsKt.columnMeasurePolicy(States.TOP, start, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            TextStyle localMap = composer.currentCompositionLocalMap();
            Modifier modifier = ModifierMaterializer.materialize(composer, columnModifier);
            UiNode.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            RuntimeUtil.update(setMeasurePolicy, composer, columnPolicy);
            RuntimeUtil.update(setLocals, composer, localMap);
            ComposeNodes.setCompositeKeyHash(hashCode, composer, setHash, composer);
            RuntimeUtil.update(setModifier, composer, modifier);
            composer.startReplaceGroup(-1601755642);
            // Fixed count of five rows. Each one opens a row node and a text column node, and both
            // are closed at the end of the iteration.
            for (int row = 0; row < 5; row++) {
                Modifier rowModifier = PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(base, 1.0f), 20.0f, 8.0f);
                VerticalAlignment centerVertically = ImageKt.CENTER_VERTICALLY;
                Solid rowPolicy = SolidColorKt.rowMeasurePolicy(States.START, centerVertically, composer, 48);
                int rowHash = Long.hashCode(composer.compoundKeyHash);
                TextStyle rowLocals = composer.currentCompositionLocalMap();
                Modifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
                UiNode.COMPANION.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                RuntimeUtil.update(setMeasurePolicy, composer, rowPolicy);
                RuntimeUtil.update(setLocals, composer, rowLocals);
                ComposeNodes.setCompositeKeyHash(rowHash, composer, setHash, composer);
                RuntimeUtil.update(setModifier, composer, rowMaterialized);
                // The thumbnail placeholder is 48 wide with aspect ratio 0.75 and corner radius 6,
                // followed by a 16-wide gap.
                Modifier thumbnail = ComposeHelpers.aspectRatio(SizeModifiers.width(base, 48.0f), 0.75f, false);
                CornerShape thumbnailShape = ContentWrapperKt.roundedCorner(6.0f);
                UiComponentsKt.placeholder(thumbnail, thumbnailShape, composer, 6, 0);
                UiUtilComposables.spacer(composer, SizeModifiers.width(base, 16.0f));
                Weight weight = new Weight(1.0f, true);
                // Weighted text column with 8 spacing. It holds two bars, 70% wide by 14 high and
                // 40% wide by 12 high.
                Spacing textPolicy = ConstraintsKt.columnMeasurePolicy(new SpacedArrangement(8.0f, true, new AlignmentLambda((byte) 0)), start, composer, 0);
                int textHash = Long.hashCode(composer.compoundKeyHash);
                TextStyle textLocals = composer.currentCompositionLocalMap();
                Modifier textMaterialized = ModifierMaterializer.materialize(composer, weight);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                RuntimeUtil.update(setMeasurePolicy, composer, textPolicy);
                RuntimeUtil.update(setLocals, composer, textLocals);
                ComposeNodes.setCompositeKeyHash(textHash, composer, setHash, composer);
                RuntimeUtil.update(setModifier, composer, textMaterialized);
                Modifier titleLine = SizeModifiers.height(SizeModifiers.fillMaxWidth(base, 0.7f), 14.0f);
                UiComponentsKt.placeholder(titleLine, null, composer, 6, 2);
                Modifier subtitleLine = SizeModifiers.height(SizeModifiers.fillMaxWidth(base, 0.4f), 12.0f);
                UiComponentsKt.placeholder(subtitleLine, null, composer, 6, 2);
                // The first end closes the text column node and the second closes the row node.
                composer.end(true);
                composer.end(true);
            }
            // Closes the replace group around the loop. The end(true) that follows closes the
            // outer column node.
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new Setter(changed);
        }
    }

    /**
     * Bit 1 of defaults marks modifier as defaulted, which replaces it with EmptyModifier. The
     * SearchBarState is created once and kept.
     */
    public static final void ActionButton(Modifier modifier, Function2 content, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1298353104);
        // When modifier is defaulted, its slot gets 6 without a query, and EmptyModifier replaces
        // the argument inside the body.
        int defaultModifier = defaults & 1;
        int dirty;
        if (defaultModifier != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            if (defaultModifier != 0) {
                modifier = EmptyModifier.INSTANCE;
            }
            // The SearchBarState is created once with the default slot reuse policy and kept
            // across recompositions.
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerSentinels.EMPTY) {
                remembered = new SearchBarState(SlotReusePolicies.DEFAULT);
                composer.updateRememberedValue(remembered);
            }
            // (dirty << 3) & 1008 moves the modifier and content slots up one position, because
            // SearchBarInternal's first slot belongs to state.
            CommonUiKt.SearchBarInternal((SearchBarState) remembered, modifier, content, composer, (dirty << 3) & 1008);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ActionButtonRecompose(modifier, content, changed, defaults);
        }
    }

    public static final void SearchBarInternal(SearchBarState state, Modifier modifier, Function2 content, Composer composer, int changed) {
        composer.startRestartGroup(-511989831);
        int dirty;
        // Slots: state 4/2 (by instance), modifier 32/16, content 256/128. Each one is queried
        // only when the caller left it blank.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            // The value from rememberLayoutState is passed to the node through state's context
            // setter.
            ShapeHolder requester = CommonUiKt.rememberLayoutState(composer);
            Modifier materialized = ModifierMaterializer.materialize(composer, modifier);
            TextStyle localMap = composer.currentCompositionLocalMap();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            // The node is configured through state's own setters: state as the root, the layout
            // value as the context, and content as the measure policy. Locals, finishUpdates,
            // modifier and key hash follow.
            RuntimeUtil.update(state.setRoot, composer, state);
            RuntimeUtil.update(state.setContext, composer, requester);
            RuntimeUtil.update(state.setMeasurePolicy, composer, content);
            UiNode.COMPANION.getClass();
            RuntimeUtil.update(ImageKt.SET_LOCALS, composer, localMap);
            RuntimeUtil.finishUpdates(composer);
            RuntimeUtil.update(ImageKt.SET_MODIFIER, composer, materialized);
            Integer hash = hashCode;
            RuntimeUtil.update(ImageKt.SET_COMPOSITE_KEY_HASH, composer, hash);
            composer.end(true);
            // The side effect is registered only when the composer is not skipping. Each branch
            // uses a replace group with its own key, so the slot layout stays consistent either
            // way.
            if (!composer.getSkipping()) {
                composer.startReplaceGroup(-1259245908);
                // The side-effect block is rebuilt only when the state instance changes.
                boolean stateChanged = composer.changedInstance(state);
                Object remembered = composer.rememberedValue();
                if (stateChanged || remembered == ComposerSentinels.EMPTY) {
                    remembered = new SearchBarBlock(state, (byte) 27);
                    composer.updateRememberedValue(remembered);
                }
                Effects.sideEffect((Function0) remembered, composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1259187287);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SearchBarRecompose(state, modifier, content, changed, (byte) 16);
        }
    }

    public static final void IconWithLabel(ImageVector icon, String label, Function0 onClick, Composer composer, int callerChanged) {
        icon.getClass();
        label.getClass();
        onClick.getClass();
        composer.startRestartGroup(2019963718);
        // Slots: icon 4/2, label 32/16, onClick 256/128. onClick is queried only when the caller
        // left its slot blank.
        int changed = (composer.changed(icon) ? 4 : 2) | callerChanged | (composer.changed(label) ? 32 : 16);
        int changed1 = (callerChanged & 384) == 0 ? changed | (composer.changedInstance(onClick) ? 256 : 128) : changed;
        if (composer.shouldExecute(changed1 & 1, (changed1 & 147) != 146)) {
            CornerShape shape = ContentWrapperKt.roundedCorner(14.0f);
            EmptyModifier base = EmptyModifier.INSTANCE;
            // The touch target is clipped to a 14-radius rounded shape before clickable, so the
            // ripple stays inside the rounded corners.
            Modifier clickable = ComposeFunctions.clickable(ComposeHelpers.clip(base, shape), false, null, new ClickableOp(0), onClick, 11);
            // Minimum size 64 × 48, then padding 4 on each side. Contents are centered in both
            // directions.
            Modifier modifier = PaddingModifiers.paddingHorizontalVertical(Width.minSize(clickable, 64.0f, 48.0f), 4.0f, 4.0f);
            HorizontalAlignment centerHorizontally = ImageKt.CENTER_HORIZONTALLY;
            Spacing columnPolicy = ConstraintsKt.columnMeasurePolicy(States.CENTER, centerHorizontally, composer, 54);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            TextStyle localMap = composer.currentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, modifier);
            UiNode.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            RuntimeUtil.update(ImageKt.SET_MEASURE_POLICY, composer, columnPolicy);
            RuntimeUtil.update(ImageKt.SET_LOCALS, composer, localMap);
            Integer hash = hashCode;
            RuntimeUtil.update(ImageKt.SET_COMPOSITE_KEY_HASH, composer, hash);
            RuntimeUtil.finishUpdates(composer);
            RuntimeUtil.update(ImageKt.SET_MODIFIER, composer, materialized);
            ProvidableLocal colorsLocal = ThemeKt.LocalColors;
            long tint = ((Theme) composer.consume(colorsLocal)).iconColor;
            // The icon is 22 in size and tinted with the theme's icon color. Its flags pass icon's
            // slot through unchanged, and 48 fills the slot of the null description.
            TintedIcon.icon(icon, null, SizeModifiers.size(base, 22.0f), tint, composer, (changed1 & 14) | 48, 0);
            TextStyleSpec style = ((TypeScale) composer.consume(ThemeKt.LocalTypography)).label;
            // (changed1 >> 3) & 14 moves label's slot into the text call's first slot. Text color
            // and style come from the theme.
            TextHolder.text(label, null, ((Theme) composer.consume(colorsLocal)).textColor, 0L, 0L, new TextAlign(3), 0L, 0, false, 2, 0, style, composer, (changed1 >> 3) & 14, 24576, 113658);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IconWithLabelRecompose(icon, label, onClick, callerChanged);
        }
    }

    /**
     * Decides whether an edge effect absorbs a fling. The fling distance is estimated from
     * velocity flingVelocity. If it fits within the effect's current distance scaled by edgeSize, the effect absorbs
     * the rounded velocity and flingVelocity is returned as consumed. Otherwise 0 is returned and nothing is
     * absorbed.
     */
    public static float absorbVelocity(EdgeEffect edgeEffect, float flingVelocity, float edgeSize, Density density) {
        float friction = FlingConstants.FRICTION;
        // The fling distance is friction force × (0.35·|v| / friction force) raised to
        // DECELERATION_RATE / DECELERATION_RATE_MINUS_ONE, computed through log and exp.
        double physicalCoefficient = density.getDensity() * 386.0878F * 160.0F * 0.84F;
        double scaledVelocity = Math.abs(flingVelocity) * 0.35F;
        double frictionForce = FlingConstants.FRICTION * physicalCoefficient;
        double log = Math.log(scaledVelocity / frictionForce);
        float flingDistance = (float) (Math.exp(FlingConstants.DECELERATION_RATE / FlingConstants.DECELERATION_RATE_MINUS_ONE * log) * frictionForce);
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 31 the threshold is the effect's current distance times edgeSize. On older
        // versions the threshold is 0.
        if (flingDistance <= (sdkInt >= 31 ? EdgeEffectCompat.getDistance(edgeEffect) : 0.0F) * edgeSize) {
            int velocity = MathKt.roundToInt(flingVelocity);
            // From API 31 the effect always absorbs the rounded velocity. On older versions it
            // absorbs only when the effect has finished, but the velocity is reported as consumed
            // in both cases.
            if (sdkInt >= 31) {
                edgeEffect.onAbsorb(velocity);
                return flingVelocity;
            }
            if (edgeEffect.isFinished()) {
                edgeEffect.onAbsorb(velocity);
            }
            return flingVelocity;
        }
        return 0.0f;
    }

    /**
     * Adds a background element with the given color and shape to the end of the chain.
     */
    public static final Modifier backgroundColor(Modifier modifier, long color, Measurer shape) {
        return modifier.then(new BackgroundElement(color, shape));
    }

    /**
     * Same as backgroundColor, with the rectangle shape.
     */
    public static Modifier backgroundColorDefault(long color, Modifier modifier) {
        return backgroundColor(modifier, color, CommonFunctions.rectangleShape);
    }

    /**
     * Wraps the color in a SolidColor brush and appends a border element of the given width and
     * shape.
     */
    public static final Modifier drawBorder(float width, long color, Modifier modifier, Measurer shape) {
        SolidColor solidColor = new SolidColor(color);
        return modifier.then(new BorderElement(width, solidColor, shape));
    }

    public static final int getAlignmentLine(LayoutNodeHolder node, AlignmentLine line) {
        LayoutNodeHolder child = node.getChild();
        // A missing child fails through ComposeChecks.throwIllegalState with the node named in the
        // message.
        if (child == null) {
            ComposeChecks.throwIllegalState("Child of " + node + " cannot be null when calculating alignment line");
        }
        // A line already present in the measure result is returned as it is. A present key with a
        // null value falls through to Integer.MIN_VALUE.
        if (node.getMeasureResult().getAlignmentLines().containsKey(line)) {
            Integer value = (Integer) node.getMeasureResult().getAlignmentLines().get(line);
            if (value != null) {
                return value;
            }
        } else {
            // Otherwise the child is asked. Integer.MIN_VALUE from the child means it has no such
            // line.
            int position = child.get(line);
            if (position != Integer.MIN_VALUE) {
                // Both flags are set only for the replace() pass and then restored to their
                // previous values, so the placement state of the node and its child is unchanged
                // afterwards.
                boolean wasPlacingForAlignment = child.isPlacingForAlignment;
                boolean wasShallowPlacing = node.isShallowPlacing;
                child.isPlacingForAlignment = true;
                node.isShallowPlacing = true;
                node.replace();
                child.isPlacingForAlignment = wasPlacingForAlignment;
                node.isShallowPlacing = wasShallowPlacing;
                // A horizontal line adds the child's y (low 32 bits of the packed position), any
                // other line adds x (high 32 bits). Example: child at (10, 20) with a horizontal
                // line at 5 returns 25.
                return position + (int) (line instanceof HorizontalAlignmentLine ? child.getPosition() & 4294967295L : child.getPosition() >> 32);
            }
        }
        return Integer.MIN_VALUE;
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is ignored.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                // Runtime exceptions still reach the caller. Only checked exceptions from close,
                // such as IOException, are dropped.
                throw e;
            } catch (Exception unused) {
            }
        }
    }

    public static long[] toLongArray(Serializable serializable) {
        long[] longs;
        // int[] is widened into a new long array of the same length. long[] is returned as the
        // same instance, and any other type gives null.
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
        } else if (serializable instanceof long[]) {
            return (long[]) serializable;
        } else {
            return null;
        }
        return longs;
    }

    /**
     * Copies exactly byteCount bytes in chunks of up to 8192. Any read that returns fewer bytes than
     * requested, end of stream included, throws IOException, and bytes already written stay
     * written. Zero or negative byteCount copies nothing.
     */
    public static void copyExactly(InputReader reader, OutputStream outputStream, int byteCount) throws IOException {
        byte[] array = new byte[8192];

        int remaining = byteCount;
        while (remaining > 0) {
            int reads = Math.min(remaining, 8192);
            int read = reader.read(array, 0, reads);

            // Example: byteCount 10000 asks for 8192 and then 1808. A short read on either request
            // throws, and any earlier chunk is already written.
            if (read != reads) {
                throw new IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.");
            }

            remaining -= read;
            outputStream.write(array, 0, read);
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buf = new byte[8192];
        int count;
        // Copies until read returns -1. Neither stream is flushed or closed here.
        while ((count = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, count);
        }
    }

    /**
     * Adds documents to the lazy section. With grouped false they form one flat interval. With grouped true
     * they are grouped by how recent updatedAt is, with a header before each non-empty group.
     */
    public static final void addGroupedByDate(Section section, List documents, boolean grouped, Function1 onClick, Function1 onMore) {
        onClick.getClass();
        // Flat mode: one interval covering all documents, with no headers. The key builder and
        // content lambdas use the variant bytes that differ from grouped mode.
        if (!grouped) {
            ItemKeyBuilder keyBuilder = new ItemKeyBuilder((byte) 3);
            int size = documents.size();
            ItemKeyLambda keys = new ItemKeyLambda(keyBuilder, documents, (byte) 8);
            ItemContentLambda types = new ItemContentLambda(documents, (byte) 2);
            ItemBodyLambda body = new ItemBodyLambda(documents, onClick, onMore, (byte) 0);
            ComposableLambda content = new ComposableLambda(802480018, true, body);
            section.intervals.addInterval(size, new LazyItems(keys, types, content));
            return;
        }
        // The clock is read once, so every document is grouped against the same moment even if the
        // loop crosses midnight.
        long currentTimeMillis = System.currentTimeMillis();
        LinkedHashMap groupBy = new LinkedHashMap();
        Iterator iterator = documents.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            long updatedAt = ((DocumentWithCover) item).document.updatedAt;
            // Group 0: today, 1: the six days before, 2: earlier this month, 3: older
            Calendar calendar = Calendar.getInstance();
            // A new Calendar is reset to the captured time for each document, so boundary changes
            // made for one item never carry over to the next.
            calendar.setTimeInMillis(currentTimeMillis);
            // Today's midnight.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            int group;
            if (updatedAt >= calendar.getTimeInMillis()) {
                group = 0;
            } else {
                // Six days before today's midnight.
                calendar.add(Calendar.DAY_OF_YEAR, -6);
                if (updatedAt >= calendar.getTimeInMillis()) {
                    group = 1;
                } else {
                    calendar.setTimeInMillis(currentTimeMillis);
                    // The first of the current month. Up to the
                    // 7th of a month that instant is not earlier than the six-day boundary, so
                    // group 2 stays empty. On the 5th, for example, every item older than the
                    // boundary lands in group 3.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    group = updatedAt >= calendar.getTimeInMillis() ? 2 : 3;
                }
            }
            // LinkedHashMap keeps groups in first-seen order. An empty group never gets an entry
            // and so never gets a header.
            Integer key = group;
            Object bucket = groupBy.get(key);
            if (bucket == null) {
                bucket = new ArrayList();
                groupBy.put(key, bucket);
            }
            ((List) bucket).add(item);
        }
        // Copying into a TreeMap sorts the groups by number, so headers always come in the order
        // 0, 1, 2, 3, whatever the input order.
        for (Iterator iterator2 = new TreeMap(groupBy).entrySet().iterator(); iterator2.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator2.next();
            Integer key = (Integer) entry.getKey();
            List items = (List) entry.getValue();
            // Header keys are "h" followed by the group number, such as "h2". This keeps them
            // apart from document item keys.
            String headerKey = "h" + key;
            final HeaderLambda header = new HeaderLambda(key, (byte) 5);
            // One header item comes before the documents of each group. The header lambda receives
            // the group number.
            Section.itemDefault(section, headerKey, new ComposableLambda(1760244732, true, header), 2);
            items.getClass();
            ItemKeyBuilder keyBuilder2 = new ItemKeyBuilder((byte) 4);
            int size2 = items.size();
            ItemKeyLambda keys2 = new ItemKeyLambda(keyBuilder2, items, (byte) 9);
            ItemContentLambda types2 = new ItemContentLambda(items, (byte) 3);
            ItemBodyLambda body2 = new ItemBodyLambda(items, onClick, onMore, (byte) 1);
            ComposableLambda content2 = new ComposableLambda(802480018, true, body2);
            // Each group adds its own interval after its header, so the section alternates header
            // and items.
            section.intervals.addInterval(size2, new LazyItems(keys2, types2, content2));
        }
    }

    public static final void drawLayer(Drawing drawing, DrawNode layer) {
        // The canvas and the parent layer are read from the draw context before anything is drawn,
        // and the parent is used later for dependency tracking.
        RenderNode canvasHolder = drawing.getDrawContext().getCanvas();
        DrawNode parent = (DrawNode) drawing.getDrawContext().layer;
        LayerSpec impl = layer.impl;
        // A released layer draws nothing and leaves the canvas and tracking untouched.
        if (layer.released) {
            return;
        }
        // The current draw offset is saved here and restored at the very end, because the software
        // path shifts it by the outsets.
        long savedOffset = layer.drawOffset;
        Canvas canvas = CanvasHelper.nativeCanvas(canvasHolder);
        boolean hardwareAccelerated = canvas.isHardwareAccelerated();
        // Software canvas: bounds come from the packed topLeft (x high, y low) and size, widened
        // by the outsets. Example: topLeft (10, 20), size 100 × 50 and outsets of 2 give left 8,
        // top 18, right 112, bottom 72.
        if (!hardwareAccelerated) {
            long topLeft = layer.topLeft;
            float x = (int) (topLeft >> 32);
            float left = x - layer.outsetLeft;
            float y = (int) (topLeft & 4294967295L);
            float top = y - layer.outsetTop;
            long size = layer.size;
            float right = x + ((int) (size >> 32)) + layer.outsetRight;
            float bottom = y + ((int) (size & 4294967295L)) + layer.outsetBottom;
            float alpha = impl.getAlpha();
            ColorFilterHolder colorFilter = impl.getColorFilter();
            int blendMode = impl.getBlendMode();
            // A plain save is enough only when alpha is 1, the blend mode is 3, there is no color
            // filter and the compositing strategy is not 1. Otherwise saveLayer is used, with a
            // paint carrying alpha, blend mode and filter.
            if (!(alpha < 1.0f) && blendMode == 3 && colorFilter == null && impl.getCompositingStrategy() != 1) {
                canvas.save();
            } else {
                // The software paint is created once per layer and reused on later draws.
                PaintWrapper paint = layer.softwarePaint;
                if (paint == null) {
                    paint = createPaintWrapper();
                    layer.softwarePaint = paint;
                }
                paint.setAlpha(alpha);
                paint.setBlendMode(blendMode);
                paint.setColorFilter(colorFilter);
                canvas.saveLayer(left, top, right, bottom, (Paint) paint.internalPaint);
            }
            // Moves to the layer's outset-adjusted origin, then applies the layer matrix shifted
            // back by the outsets.
            canvas.translate(left, top);
            Matrix matrix = impl.calculateMatrix();
            matrix.preTranslate(layer.outsetLeft, layer.outsetTop);
            canvas.concat(matrix);
            long offset = layer.drawOffset;
            float outsetLeft = layer.outsetLeft;
            float outsetTop = layer.outsetTop;
            // The outsets are packed as float bits, x high and y low, and added to the draw
            // offset.
            layer.drawOffset = Constraints.offsetBy(offset, ((long) Float.floatToRawIntBits(outsetLeft)) << 32 | (Float.floatToRawIntBits(outsetTop) & 4294967295L));
        }
        layer.updateOutline();
        // Records the display list when none exists yet. Any throwable during recording is dropped
        // and drawing continues.
        if (!impl.hasDisplayList()) {
            try {
                layer.impl.record(layer.density, layer.layoutDirection, layer, layer.drawBlock);
            } catch (Throwable unused) {
            }
        }
        // A positive shadow elevation turns Z ordering on for this draw. It is turned off again
        // after drawing.
        boolean shadow = impl.getShadowElevation() > 0.0f;
        if (shadow) {
            canvasHolder.enableZ();
        }
        // Clipping applies only on a software canvas and only when the layer asks for it. It is
        // undone by the restore after drawing.
        boolean clip = !hardwareAccelerated && layer.clip;
        if (clip) {
            canvasHolder.save();
            ShapeOutline outline = layer.getOutline();
            if (outline instanceof RoundedShape) {
                RenderNode.clipRect(canvasHolder, ((RoundedShape) outline).rect);
            } else if (outline instanceof RectShape) {
                // The outline path is created once and rewound on later draws before the rounded
                // rect is added.
                PathHolder path = layer.outlinePath;
                if (path != null) {
                    path.internalPath.rewind();
                } else {
                    path = PathHolderFactory.create();
                    layer.outlinePath = path;
                }
                PathHolder.addRoundRect(path, ((RectShape) outline).roundRect);
                canvasHolder.clipPath(path);
            } else {
                // An outline of an unexpected type stops the draw at this point.
                if (!(outline instanceof GenericShape)) {
                    AlignmentLambda.noWhenBranchMatched();
                    return;
                }
                canvasHolder.clipPath(((GenericShape) outline).path);
            }
        }
        // With a parent layer, this layer is recorded as its dependency. Recording outside a
        // tracking pass throws.
        if (parent != null) {
            TrackingState tracker = parent.dependencyTracker;
            if (!tracker.isTracking) {
                ComposeLogger.throwIllegalState("Only add dependencies during a tracking");
            }
            DependencySet dependencies = (DependencySet) tracker.dependencies;
            // The record grows in steps: no dependency, then a single dependency, then a set once
            // a second one arrives. At that point the single dependency moves into the new set.
            if (dependencies != null) {
                dependencies.add(layer);
            } else if (((DrawNode) tracker.dependency) != null) {
                DependencySet emptySet = DependencyPool.EMPTY;
                DependencySet set = new DependencySet();
                DrawNode single = (DrawNode) tracker.dependency;
                single.getClass();
                set.add(single);
                set.add(layer);
                tracker.dependencies = set;
                tracker.dependency = null;
            } else {
                tracker.dependency = layer;
            }
            // A layer found among the old dependencies is removed from them and is not new. Any
            // other layer counts as added and increments parentUsages. Example: first draw 0 → 1,
            // redraw while still listed → unchanged.
            DependencySet oldDependencies = (DependencySet) tracker.oldDependencies;
            boolean added;
            if (oldDependencies != null) {
                added = !oldDependencies.remove(layer);
            } else if (((DrawNode) tracker.oldDependency) != layer) {
                added = true;
            } else {
                tracker.oldDependency = null;
                added = false;
            }
            if (added) {
                layer.parentUsages++;
            }
        }
        // Software drawing goes through a per-layer cached draw scope. Density, direction, canvas,
        // size and layer are swapped in, then restored in finally even if drawing throws.
        if (!((CanvasWrapper) canvasHolder).nativeCanvas.isHardwareAccelerated()) {
            RenderCache scope = layer.softwareScope;
            if (scope == null) {
                scope = new RenderCache();
                layer.softwareScope = scope;
            }
            MixedStateHolder context = scope.drawContext;
            Density density = layer.density;
            Encoder direction = layer.layoutDirection;
            long size = MathUtil.toSize(layer.size);
            Density oldDensity = context.getDensity();
            Encoder oldDirection = context.getLayoutDirection();
            RenderNode oldCanvas = context.getCanvas();
            long oldSize = context.getSize();
            DrawNode oldLayer = (DrawNode) context.layer;
            context.setDensity(density);
            context.setLayoutDirection(direction);
            context.setCanvas(canvasHolder);
            context.setSize(size);
            context.layer = layer;
            canvasHolder.save();
            try {
                layer.drawInto(scope);
            } finally {
                canvasHolder.restore();
                context.setDensity(oldDensity);
                context.setLayoutDirection(oldDirection);
                context.setCanvas(oldCanvas);
                context.setSize(oldSize);
                context.layer = oldLayer;
            }
        } else {
            // Hardware canvas: the layer's own implementation draws it.
            impl.draw(canvasHolder);
        }
        // Unwinds in reverse order of setup: clip, Z ordering, then the software save or
        // saveLayer.
        if (clip) {
            canvasHolder.restore();
        }
        if (shadow) {
            canvasHolder.disableZ();
        }
        if (!hardwareAccelerated) {
            canvas.restore();
        }
        // Restores the offset saved before any outset shift.
        layer.drawOffset = savedOffset;
    }

    public static final long getRecomposeHash(Composer composer) {
        return composer.compoundKeyHash;
    }

    /** The page sheet's action row (an IconRow), and the background, horizontal scroll and remembered scroll state around it. */
    public static final void actionRow(ImageVector icon, String label, boolean destructive, Function0 onClick, Composer composer, int changed, int defaults) {
        // Delegates to IconRow with selected false, caller flags 0 and no defaults, so the
        // composer is asked about every IconRow parameter.
        IconRow(icon, label, false, onClick, composer, 0, 0);
    }

    /**
     * Delegates directly to Backgrounds.background with the same modifier, color and shape.
     */
    public static final Modifier background(Modifier modifier, long color, Object shape) {
        return Backgrounds.background(modifier, color, shape);
    }

    /**
     * Appends a drag handler built from the state with vertical false.
     */
    public static final Modifier horizontalScroll(Modifier modifier, ScrollState state, boolean reverse) {
        return modifier.then(new ScrollableDrag(state, false));
    }

    public static final ScrollState rememberScrollState(Composer composer) {
        Object state = composer.rememberedValue();
        // Any remembered value that is not a ScrollState, the empty sentinel included, is replaced
        // by a new ScrollState(0) and stored.
        if (!(state instanceof ScrollState)) {
            state = new ScrollState(0);
            composer.updateRememberedValue(state);
        }
        return (ScrollState) state;
    }
}
