/*
 * Holds every pager argument and acts as a composable body. When invoked, it casts the first
 * argument to the composer and forwards all stored values unchanged to PagerLayouts.render,
 * ignoring the second argument. The changed flags sent down are not taken from the caller: they
 * are recomputed from the fixed value 49 on each call, so every invocation reports the same flag
 * state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentRenderer implements Function2 {
    public final PageScroller pagerState;
    public final Modifier modifier;
    public final PageSizeSpec pageSize;
    public final PaddingSpec contentPadding;
    public final float spacing;
    public final AlignmentSpec alignment;
    public final FlingSpec flingBehavior;
    public final boolean scrollEnabled;
    public final Function1 keyProvider;
    public final SnapPositionSpec snapPosition;
    public final PaddingSpec extraPadding;
    public final OverscrollSpec overscroll;
    public final NestedScrollSpec nestedScroll;
    /**
     * Page content that is passed through to the pager renderer untouched.
     */
    public final ComposableContent content;

    public ComposeContentRenderer(PageScroller pagerState, Modifier modifier, PageSizeSpec pageSize, PaddingSpec contentPadding, float spacing,
            AlignmentSpec alignment, FlingSpec flingBehavior, boolean scrollEnabled, Function1 keyProvider, SnapPositionSpec snapPosition,
            PaddingSpec extraPadding, OverscrollSpec overscroll, NestedScrollSpec nestedScroll, ComposableContent content, int flags) {
        this.pagerState = pagerState;
        this.modifier = modifier;
        this.pageSize = pageSize;
        this.contentPadding = contentPadding;
        this.spacing = spacing;
        this.alignment = alignment;
        this.flingBehavior = flingBehavior;
        this.scrollEnabled = scrollEnabled;
        this.keyProvider = keyProvider;
        this.snapPosition = snapPosition;
        this.extraPadding = extraPadding;
        this.overscroll = overscroll;
        this.nestedScroll = nestedScroll;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        ComposerState composerState = (ComposerState) composer;
        // The flags come from ResourceStrings.changedFlags(49) and not from obj, so every call
        // passes the same changed value to render.
        int changedFlags = ResourceStrings.changedFlags(49);
        PagerLayouts.render(this.pagerState, this.modifier, this.pageSize, this.contentPadding, this.spacing, this.alignment, this.flingBehavior,
                this.scrollEnabled, this.keyProvider, this.snapPosition, this.extraPadding, this.overscroll, this.nestedScroll, this.content,
                composerState, changedFlags);
        // The composable body produces nothing, so invoke returns Unit.
        return Unit.INSTANCE;
    }
}
