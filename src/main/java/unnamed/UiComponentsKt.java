package unnamed;

import java.util.List;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Each builder takes a composer and a change bitmask, and at the end, when composer.t() returns
 * non-null, stores the same arguments in that scope's d field.
 */
public abstract class UiComponentsKt {

    public static final List bounds = ListUtil.listOf(new float[][]{{24.92F, 38.5F, 66.95F, 23.2F}, {8.95F, 68.21F, 78.0F, 43.08F}, {27.8F, 84.19F, 65.62F, 70.42F}});

    public static final void card(Function0 onDismissRequest, bs1 modifier, ComposableLambdaImpl content, x01 composer, int changed) {
        // A null onDismissRequest throws NullPointerException before the composer is touched.
        onDismissRequest.getClass();
        composer.b0(13709369);
        // Bits 1-2 belong to onDismissRequest: if the caller left them 0, 4 is set when composer.h
        // returns true, else 2. 0x30 fills the modifier slot. With changed 0 and h true, dirty is
        // 0x34.
        int dirty = ((changed & 6) == 0 ? changed | (composer.h(onDismissRequest) ? 4 : 2) : changed) | 0x30;
        bs1 usedModifier;
        // The second argument is false only when the 0x93 bits equal 0x92. With changed 0x80 and h
        // false, dirty is 0xB2, and 0xB2 & 0x93 is 146.
        if (composer.S(dirty & 1, (dirty & 0x93) != 146)) {
            f51 colors = (f51) composer.j(w51.a);
            // The pk1 is built only when composer.P() returns the b70.a marker. Otherwise the
            // returned object is reused.
            Object saved = composer.P();
            if (saved == b70.a) {
                saved = new pk1((byte) 9);
                composer.j0(saved);
            }
            Function1 confirmValueChange = (Function1) saved;
            // Only Hidden and Expanded are offered as sheet states.
            ht2 sheetState = et2.b(SetsKt.setOf(new it2[]{it2.Hidden, it2.Expanded}), confirmValueChange, composer, 196992, 24);
            // The first two corners get 28 and the last two get 0.
            pk2 shape = new pk2(new yj0(28.0F), new yj0(28.0F), new yj0(0.0F), new yj0(0.0F));
            long sheetColor = colors.c;
            long contentColor = colors.g;
            long scrimColor = colors.D;
            ComposableLambdaImpl dragHandle = ComposeUiCalls.rememberComposableLambda(1635331246, new bl1(colors, (byte) 15), composer);
            usedModifier = yr1.a;
            // dirty & 0x7e forwards only the two 3-bit slots for onDismissRequest and the
            // modifier.
            cf1.b(onDismissRequest, usedModifier, sheetState, 0.0F, false, shape, sheetColor, contentColor, scrimColor, dragHandle, null, null, content, composer, dirty & 0x7e, 3078);
        } else {
            composer.V();
            usedModifier = modifier;
        }
        ze2 scope = composer.t();
        if (scope != null) {
            scope.d = new gb0(onDismissRequest, usedModifier, content, changed);
        }
    }

    public static final void labeledField(Function0 onDismissRequest, String title, String confirmLabel, Function0 onConfirm, bs1 modifier, String dismissLabel, boolean enabled, ComposableLambdaImpl content, x01 composer, int changed, int defaults) {
        onDismissRequest.getClass();
        title.getClass();
        confirmLabel.getClass();
        onConfirm.getClass();
        composer.b0(-868857569);
        // Each parameter owns a 3-bit slot: 2/4 at bit 0, 16/32 at bit 3, 128/256 at bit 6,
        // 1024/2048 at bit 9, fixed 0x6000 at bit 12, and 65536/131072 at bit 15.
        int dirty = ((changed & 6) == 0 ? changed | (composer.h(onDismissRequest) ? 4 : 2) : changed) | (composer.f(title) ? 32 : 16) | (composer.f(confirmLabel) ? 256 : 128)
                | (composer.h(onConfirm) ? 2048 : 1024) | 0x6000 | (composer.f(dismissLabel) ? 131072 : 65536);
        // 0x180000 fills the content slot at bit 18.
        int withContent = 0x180000 | dirty;
        int enabledDefault = defaults & 0x80;
        int dirtyAll;
        // Defaults bit 0x80 marks enabled as defaulted. 0xd80000 is 0xc00000 for enabled plus
        // 0x180000 for content.
        if (enabledDefault != 0) {
            dirtyAll = dirty | 0xd80000;
        } else {
            dirtyAll = withContent | (composer.g(enabled) ? 8388608 : 4194304);
        }
        bs1 usedModifier;
        // The mask 0x2492493 checks bit 0 and the low bit of every slot. The second argument is
        // false only when the result equals 0x2492492.
        if (composer.S(dirtyAll & 1, (0x2492493 & dirtyAll) != 38347922)) {
            if (enabledDefault != 0) {
                // Defaulted enabled is always true, whatever was passed.
                enabled = true;
            }
            f51 colors = (f51) composer.j(w51.a);
            ComposableLambdaImpl dismissButton;
            // A null dismissLabel yields no dismiss button.
            if (dismissLabel != null) {
                composer.a0(-1748442764);
                dismissButton = ComposeUiCalls.rememberComposableLambda(1471471594, new la2(dismissLabel, onDismissRequest, (byte) 15), composer);
                composer.p(false);
            } else {
                composer.a0(1632937918);
                composer.p(false);
                dismissButton = null;
            }
            pk2 shape = qk2.a(28.0F);
            long containerColor = colors.c;
            long titleColor = colors.g;
            long textColor = colors.h;
            ComposableLambdaImpl confirmButton = ComposeUiCalls.rememberComposableLambda(141969255, new or0(confirmLabel, onConfirm, enabled), composer);
            ComposableLambdaImpl titleContent = ComposeUiCalls.rememberComposableLambda(-954699925, new la2(colors, title, (byte) 16), composer);
            yr1 companion = yr1.a;
            // dirtyAll & 0xe forwards only onDismissRequest's slot.
            sk3.a(onDismissRequest, confirmButton, companion, dismissButton, titleContent, content, shape, containerColor, 0L, titleColor, textColor, null, composer, dirtyAll & 0xe | 0x1b01b0);
            usedModifier = companion;
        } else {
            composer.V();
            usedModifier = modifier;
        }
        ze2 scope = composer.t();
        if (scope != null) {
            // The scope receives the caller's changed and defaults, not the computed dirty bits.
            scope.d = new io(onDismissRequest, title, confirmLabel, onConfirm, usedModifier, dismissLabel, enabled, content, changed, defaults);
        }
    }

    public static final void titledTextBlock(String title, bs1 modifier, String subtitle, ComposableLambdaImpl icon, x01 composer, int changed, int defaults) {
        title.getClass();
        composer.b0(1253742741);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Defaults bit 2 marks the modifier as defaulted. The replacement yr1.a is applied only in
        // the active branch below.
        int modifierDefault = defaults & 2;
        bs1 usedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            usedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            usedModifier = modifier;
            dirty |= composer.f(modifier) ? 32 : 16;
        } else {
            usedModifier = modifier;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(subtitle) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(icon) ? 2048 : 1024;
        }
        // These two slots have no parameter behind them. Unless defaults bits 0x10 or 0x20 fix
        // them, they are filled from f(null) and h(null).
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.f(null) ? 16384 : 8192;
        }
        if ((defaults & 0x20) != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composer.h(null) ? 131072 : 65536;
        }
        // The second argument is false only when (dirty & 0x12493) equals 0x12492.
        if (composer.S(dirty & 1, (dirty & 0x12493) != 74898)) {
            yr1 companion = yr1.a;
            if (modifierDefault != 0) {
                usedModifier = companion;
            }
            bs1 padded = kq1.F(wt2.c(usedModifier, 1.0F), 32.0F, 40.0F);
            Object saved = composer.P();
            if (saved == b70.a) {
                saved = new so0((byte) 6);
                composer.j0(saved);
            }
            bs1 semantics = hq2.a(padded, true, (Function1) saved);
            wk horizontalAlignment = p2.i0;
            g40 columnPolicy = e40.a(kv1.c, horizontalAlignment, composer, 54);
            int compositeKey = Long.hashCode(composer.U);
            t72 locals = composer.l();
            bs1 materialized = LayoutHelpers.materializeModifier(composer, semantics);
            u60.j.getClass();
            // Both nodes set policy, locals, key and modifier in this same order after opening.
            composer.d0();
            boolean inserting = composer.T;
            r70 factory = jf1.M0;
            if (inserting) {
                composer.k(factory);
            } else {
                composer.m0();
            }
            Function2 setPolicy = p2.w0;
            ei1.y(setPolicy, composer, columnPolicy);
            Function2 setLocals = p2.v0;
            ei1.y(setLocals, composer, locals);
            Integer key = compositeKey;
            Function2 setKey = p2.x0;
            ei1.y(setKey, composer, key);
            ei1.x(composer);
            Function2 setModifier = p2.u0;
            ei1.y(setModifier, composer, materialized);
            // A non-null icon gets its own nested node followed by a 24-unit spacer. A null icon
            // adds neither.
            if (icon != null) {
                composer.a0(-1910039572);
                bs1 iconModifier = wt2.m(companion, 220.0F);
                sq1 boxPolicy = jm.c(p2.W, false);
                int iconKey = Long.hashCode(composer.U);
                t72 iconLocals = composer.l();
                bs1 iconMaterialized = LayoutHelpers.materializeModifier(composer, iconModifier);
                composer.d0();
                if (composer.T) {
                    composer.k(factory);
                } else {
                    composer.m0();
                }
                ei1.y(setPolicy, composer, boxPolicy);
                ei1.y(setLocals, composer, iconLocals);
                Helpers.applyKeyHash(iconKey, composer, setKey, composer);
                ei1.y(setModifier, composer, iconMaterialized);
                // The icon slot sits at bits 9-11. Shifting by 9 moves it to bits 1-3, so 2048
                // becomes 4.
                icon.e(composer, dirty >> 9 & 0xe);
                composer.p(true);
                wg1.h(composer, wt2.e(companion, 24.0F));
            } else {
                composer.a0(-1909955965);
            }
            composer.p(false);
            nm0 typographyLocal = w51.c;
            k73 titleStyle = ((t51) composer.j(typographyLocal)).e;
            nm0 colorsLocal = w51.a;
            // dirty & 0xe passes the title's slot.
            t63.b(title, null, ((f51) composer.j(colorsLocal)).g, 0L, 0L, new y33(3), 0L, 0, false, 0, 0, titleStyle, composer, dirty & 0xe, 0, 130042);
            if (subtitle != null) {
                composer.a0(-1909801306);
                wg1.h(composer, wt2.e(companion, 8.0F));
                k73 subtitleStyle = ((t51) composer.j(typographyLocal)).j;
                // The subtitle slot sits at bits 6-8, so 256 >> 6 is 4.
                t63.b(subtitle, null, ((f51) composer.j(colorsLocal)).h, 0L, 0L, new y33(3), 0L, 0, false, 0, 0, subtitleStyle, composer, dirty >> 6 & 0xe, 0, 130042);
            } else {
                composer.a0(-1909650429);
            }
            composer.p(false);
            composer.a0(-1909496669);
            composer.p(false);
            composer.p(true);
        } else {
            composer.V();
        }
        ze2 scope = composer.t();
        if (scope != null) {
            scope.d = new fa(title, usedModifier, subtitle, icon, changed, defaults, (byte) 1);
        }
    }

    public static final void simpleTextBlock(String title, bs1 modifier, ComposableLambdaImpl icon, x01 composer, int changed) {
        title.getClass();
        composer.b0(-1810320646);
        // 0x36180 fixes the subtitle slot and the two unused slots. The icon bits come only from
        // changed.
        int dirty = (composer.f(title) ? 4 : 2) | changed | (composer.f(modifier) ? 32 : 16) | 0x36180;
        if (composer.S(dirty & 1, (0x12493 & dirty) != 74898)) {
            Object saved = composer.P();
            if (saved == b70.a) {
                saved = new so0((byte) 7);
                composer.j0(saved);
            }
            // 0x7ff8e drops bit 0 and the modifier slot 0x70, because a new modifier is passed.
            // Defaults 0 is used because the fixed slots already skip the f(null)/h(null) checks.
            titledTextBlock(title, hq2.a(modifier, false, (Function1) saved), null, icon, composer, dirty & 0x7ff8e, 0);
        } else {
            composer.V();
        }
        ze2 scope = composer.t();
        if (scope != null) {
            scope.d = new hb(title, modifier, icon, changed);
        }
    }

    public static final void loadingIndicator(float size, int changed, int defaults, long color, x01 composer, bs1 modifier, String contentDescription) {
        composer.b0(420259008);
        // Slot 0 is always marked as 6.
        int dirty = changed | 6;
        int sizeDefault = defaults & 2;
        if (sizeDefault != 0) {
            dirty = changed | 0x36;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.c(size) ? 32 : 16;
        }
        // 0x80 fills the color slot, which is cleared again from the resolved bits via ~0x380.
        int withColor = dirty | 0x80;
        int descriptionDefault = defaults & 8;
        int dirtyAll;
        String description;
        if (descriptionDefault != 0) {
            // 0xc80 combines the description slot 0xc00 with the color bit 0x80.
            dirtyAll = dirty | 0xc80;
            description = contentDescription;
        } else {
            description = contentDescription;
            dirtyAll = withColor | (composer.f(contentDescription) ? 2048 : 1024);
        }
        bs1 usedModifier;
        // The second argument is false only when (dirtyAll & 0x493) equals 0x492.
        if (composer.S(dirtyAll & 1, (dirtyAll & 0x493) != 1170)) {
            composer.X();
            int resolved;
            // The passed values are kept only when bit 0 of changed is set and composer.A() is
            // false. Otherwise the defaults below apply.
            if ((changed & 1) != 0 && !composer.A()) {
                composer.V();
                usedModifier = modifier;
                resolved = dirtyAll & ~0x380;
            } else {
                // A defaulted size is 40.0F, and a defaulted description is "Loading".
                size = sizeDefault != 0 ? 40.0F : size;
                color = ((b51) composer.j(w51.b)).a;
                yr1 companion = yr1.a;
                description = descriptionDefault != 0 ? "Loading" : description;
                resolved = dirtyAll & ~0x380;
                usedModifier = companion;
            }
            composer.q();
            boolean reduceMotion = (Boolean) composer.j(w51.d);
            k91 progress = mt.o(mt.K("loading", composer), 0.0F, 1.0F, a00.D(a00.d0(1300, 2, wm0.b), null, 6), "p", composer);
            bs1 sized = wt2.h(usedModifier, size);
            // True when the description slot (bits 10-12) holds 2048. The y3 is then rebuilt even
            // if one was saved.
            boolean descriptionChanged = (resolved & 0x1c00) == 2048;
            Object saved = composer.P();
            m2 empty = b70.a;
            if (descriptionChanged || saved == empty) {
                saved = new y3(description, (byte) 8);
                composer.j0(saved);
            }
            bs1 semantics = hq2.a(sized, false, (Function1) saved);
            // Non-short-circuit | makes all three composer checks run on every call.
            boolean invalid = composer.f(progress) | composer.g(reduceMotion) | composer.e(color);
            Object drawSaved = composer.P();
            if (invalid || drawSaved == empty) {
                drawSaved = new wa(reduceMotion, color, progress);
                composer.j0(drawSaved);
            }
            zz.a(semantics, (Function1) drawSaved, composer, 0);
        } else {
            composer.V();
            usedModifier = modifier;
        }
        ze2 scope = composer.t();
        if (scope != null) {
            scope.d = new qr0(size, changed, defaults, color, usedModifier, description);
        }
    }

    public static final void skeletonBox(bs1 modifier, pk2 shape, x01 composer, int changed, int defaults) {
        composer.b0(-1070845843);
        // Because of operator precedence, a defaulted shape always records 16 without calling
        // composer.f.
        int dirty = ((defaults & 2) == 0 && composer.f(shape) ? 32 : 16) | changed;
        if (composer.S(dirty & 1, (dirty & 0x13) != 18)) {
            composer.X();
            if ((changed & 1) != 0 && !composer.A()) {
                composer.V();
            } else if ((defaults & 2) != 0) {
                // The default shape is qk2.a(10.0F).
                shape = qk2.a(10.0F);
            }
            composer.q();
            boolean reduceMotion = (Boolean) composer.j(w51.d);
            k91 alpha = mt.o(mt.K("skeleton", composer), 0.55F, 1.0F, a00.D(a00.d0(900, 2, wm0.a), kg2.Reverse, 4), "a", composer);
            // When w51.d yields true, 0.8 is used instead of alpha.W's value, although the
            // animation object is still created.
            jm.a(sk3.p(ComposeUiCalls.clip(ComposeUiCalls.alpha(modifier, reduceMotion ? 0.8F : ((Number) alpha.W.getValue()).floatValue()), shape),
                    ((f51) composer.j(w51.a)).e, CommonFunctions.rectangleShape), composer, 0);
        } else {
            composer.V();
        }
        ze2 scope = composer.t();
        if (scope != null) {
            scope.d = new nr0(modifier, shape, changed, defaults);
        }
    }

    public static final void observedEffect(hv2 hostState, bs1 modifier, x01 composer, int changed) {
        hostState.getClass();
        composer.b0(-1492938464);
        // 0x30 fills the modifier slot.
        int dirty = changed | 0x30;
        if (composer.S(dirty & 1, (dirty & 0x13) != 18)) {
            f51 colors = (f51) composer.j(w51.a);
            ComposableLambdaImpl snackbar = ComposeUiCalls.rememberComposableLambda(556189165, new pr0(colors, (byte) 0), composer);
            yr1 companion = yr1.a;
            qh1.f(hostState, companion, snackbar, composer, 438);
            modifier = companion;
        } else {
            composer.V();
        }
        ze2 scope = composer.t();
        if (scope != null) {
            scope.d = new la2(hostState, modifier, changed);
        }
    }

    public static final void dialog(Function0 onDismissRequest, bs1 modifier, ComposableLambdaImpl content, x01 composer, int changed) {
        card(onDismissRequest, modifier, content, composer, changed);
    }

    public static final void emptyState(String title, bs1 modifier, String subtitle, ComposableLambdaImpl icon, x01 composer, int changed, int defaults) {
        titledTextBlock(title, modifier, subtitle, icon, composer, changed, defaults);
    }

    public static final void placeholder(Modifier modifier, Object shape, x01 composer, int changed, int defaults) {
        skeletonBox(KitComposeKt.asBs1(modifier), qk2.of(shape), composer, changed, defaults);
    }

    public static final void line(Modifier modifier, Object shape, x01 composer, int changed, int defaults) {
        placeholder(modifier, shape, composer, changed, defaults);
    }

    public static final void avatar(float size, int changed, int defaults, long color, x01 composer, bs1 modifier, String contentDescription) {
        loadingIndicator(size, changed, defaults, color, composer, modifier, contentDescription);
    }
}
