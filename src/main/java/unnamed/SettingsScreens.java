package unnamed;

import android.content.Context;

import app.velsatec.plico.PlicoApp;
import app.velsatec.plico.R;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.StateFlow;

public abstract class SettingsScreens {

    /**
     * Each entry pairs a component name with the name of its licence.
     */
    public static final List licences =
            ListUtil.listOf(new Pair[]{
                    new Pair("AndroidX (Activity, Core, Lifecycle, Navigation, Room, ExifInterface)", "Apache License 2.0"),
                    new Pair("Jetpack Compose and Material 3", "Apache License 2.0"),
                    new Pair("CameraX", "Apache License 2.0"),
                    new Pair("AndroidX Media3 (common, used by CameraX)", "Apache License 2.0"),
                    new Pair("Kotlin and kotlinx.coroutines", "Apache License 2.0"),
                    new Pair("Material Symbols (icons)", "Apache License 2.0"),
                    new Pair("Nunito Sans", "SIL Open Font License 1.1")
            });

    /**
     * Draws the format, paper and quality rows in a column, each reporting its choice through
     * callback2.
     */
    public static final void exportSection(SettingsUiState settingsUiState, Function1 callback2, x01 composer, int i) {
        composer.b0(-1915416405);
        // Change bits: 4 or 2 for settingsUiState and 32 or 16 for callback2. 18 is 2|16, so with
        // bit 0 clear the body is skipped only when both report 16 and 2.
        int i2 = (composer.f(settingsUiState) ? 4 : 2) | i | (composer.h(callback2) ? 32 : 16);
        if (composer.S(i2 & 1, (i2 & 19) != 18)) {
            bs1 modifier = wt2.c(yr1.a, 1.0f);
            g40 policy = e40.a(kv1.b, p2.h0, composer, 0);
            int keyHash = Long.hashCode(composer.U);
            t72 locals = composer.l();
            bs1 materialized = LayoutHelpers.materializeModifier(composer, modifier);
            u60.j.getClass();
            composer.d0();
            if (composer.T) {
                composer.k(jf1.M0);
            } else {
                composer.m0();
            }
            ei1.y(p2.w0, composer, policy);
            ei1.y(p2.v0, composer, locals);
            ei1.y(p2.x0, composer, Integer.valueOf(keyHash));
            ei1.x(composer);
            ei1.y(p2.u0, composer, materialized);
            // Only callback2 is captured by the three handlers, so its bit alone decides whether
            // they are rebuilt.
            boolean callbackChanged = (i2 & 112) == 32;
            String formatLabel = ResourceAndFlagCalls.stringResource(R.string.export_format, composer);
            Object onFormat = composer.P();
            // b70.a marks an empty slot, so a handler is also built on the first pass.
            if (callbackChanged || onFormat == b70.a) {
                onFormat = new jj0(callback2, (byte) 8);
                composer.j0(onFormat);
            }
            FileUtilKt.OptionPicker(formatLabel, ExportFormat.getEntries(), settingsUiState.format, new t1((byte) 27), (Function1) onFormat, composer, 0);
            String paperLabel = ResourceAndFlagCalls.stringResource(R.string.export_paper, composer);
            Object onPaper = composer.P();
            if (callbackChanged || onPaper == b70.a) {
                onPaper = new jj0(callback2, (byte) 9);
                composer.j0(onPaper);
            }
            FileUtilKt.OptionPicker(paperLabel, PaperSize.getEntries(), settingsUiState.paper, new t1((byte) 28), (Function1) onPaper, composer, 0);
            String qualityLabel = ResourceAndFlagCalls.stringResource(R.string.export_quality, composer);
            Object onQuality = composer.P();
            if (callbackChanged || onQuality == b70.a) {
                onQuality = new jj0(callback2, (byte) 10);
                composer.j0(onQuality);
            }
            FileUtilKt.OptionPicker(qualityLabel, ExportQuality.getEntries(), settingsUiState.quality, new bs2((byte) 1), (Function1) onQuality, composer, 0);
            composer.p(true);
        } else {
            composer.V();
        }
        // The scope gets a lambda that repeats this call with the same arguments; it is set only
        // when a scope exists.
        ze2 scope = composer.t();
        if (scope != null) {
            scope.d = new kj0(settingsUiState, callback2, i, (byte) 1);
        }
    }

    /**
     * Shows a top bar with a back action (provider) above a padded list built from f51Value.
     */
    public static final void licencesScreen(Function0 provider, x01 composer, int i) {
        // A null provider fails here, before any group is opened on the composer.
        provider.getClass();
        composer.b0(-561285886);
        int i2 = (composer.h(provider) ? 4 : 2) | i;
        if (composer.S(i2 & 1, (i2 & 3) != 2)) {
            f51 f51Value = (f51) composer.j(w51.a);
            gs0 fillModifier = wt2.c;
            g40 policy = e40.a(kv1.b, p2.h0, composer, 0);
            int keyHash = Long.hashCode(composer.U);
            t72 locals = composer.l();
            bs1 materialized = LayoutHelpers.materializeModifier(composer, fillModifier);
            u60.j.getClass();
            composer.d0();
            if (composer.T) {
                composer.k(jf1.M0);
            } else {
                composer.m0();
            }
            ei1.y(p2.w0, composer, policy);
            ei1.y(p2.v0, composer, locals);
            ei1.y(p2.x0, composer, Integer.valueOf(keyHash));
            ei1.x(composer);
            ei1.y(p2.u0, composer, materialized);
            // i2 << 15 moves the provider bit into mask 458752, the slot of the sixth argument: 4
            // becomes 131072, which lies inside the mask.
            wg1.d(ResourceAndFlagCalls.stringResource(R.string.settings_licences, composer), null, r51.Compact, null, null, provider, ResourceAndFlagCalls.stringResource(R.string.back, composer), false, 0L, null, composer, i2 << 15 & 458752 | 384, 922);
            g42 padding = kq1.e(40.0f, 7);
            // The list content captures only f51Value, so only a change to it rebuilds the
            // content.
            boolean valueChanged = composer.f(f51Value);
            Object content = composer.P();
            if (valueChanged || content == b70.a) {
                content = new ln2(f51Value, (byte) 7);
                composer.j0(content);
            }
            hg1.a(fillModifier, null, padding, null, null, null, false, null, null, (Function1) content, composer, 6, 0, 1018);
            composer.p(true);
        } else {
            composer.V();
        }
        ze2 scope = composer.t();
        if (scope != null) {
            scope.d = new p51(provider, i, (byte) 1);
        }
    }

    /**
     * provider handles back, provider2 and provider3 are captured by the content, and the app
     * settings feed the state.
     */
    public static final void settingsScreen(Function0 provider, Function0 provider2, Function0 provider3, x01 composer, int i) {
        // A null provider fails here, before anything is composed.
        provider.getClass();
        provider2.getClass();
        provider3.getClass();
        composer.b0(2060738153);
        // Bits 4/2, 32/16 and 256/128 belong to the three providers. 146 is 2|16|128, the value
        // when all three report unchanged.
        int i1 = i | (composer.h(provider) ? 4 : 2) | (composer.h(provider2) ? 32 : 16);
        int i2 = (composer.h(provider3) ? 256 : 128) | i1;
        if (composer.S(i2 & 1, (i2 & 147) != 146)) {
            PlicoApp plicoApp = (PlicoApp) composer.j(qa2.a);
            Context context = (Context) composer.j(b7.b);
            qu1 settingsState = v10.l((StateFlow) plicoApp.getSettings().third, composer);
            yj1 scrollState = zj1.a(composer);
            Object objP = composer.P();
            m2 empty = b70.a;
            // The scrolled flag is derived once per slot and is not rebuilt when scrollState
            // changes.
            if (objP == empty) {
                objP = mw2.a(new iw0(scrollState, (byte) 4));
                composer.j0(objP);
            }
            tx2 scrolledState = (tx2) objP;
            f51 f51Value = (f51) composer.j(w51.a);
            Object versionObject = composer.P();
            // The version is read once per slot. A null versionName, or any Throwable from the
            // lookup, leaves the fallback text.
            if (versionObject == empty) {
                Object version = "\u2014";
                try {
                    Object versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    if (versionName != null) {
                        version = versionName;
                    }
                } catch (Throwable th) {
                    version = new kotlin.Result.Failure(th);
                }
                String str = (String) (version instanceof kotlin.Result.Failure ? null : version);
                if (str == null) {
                    str = "\u2014";
                }
                composer.j0(str);
                versionObject = str;
            }
            String versionText = (String) versionObject;
            n2 contract = new n2((byte) 1);
            // The result handler is rebuilt when context or plicoApp changes.
            boolean launcherChanged = composer.h(context) | composer.h(plicoApp);
            Object onResult = composer.P();
            if (launcherChanged || onResult == empty) {
                onResult = new nw1(plicoApp, context, (byte) 17);
                composer.j0(onResult);
            }
            up1 launcher = kq1.J(contract, (Function1) onResult, composer);
            gs0 fillModifier = wt2.c;
            g40 policy = e40.a(kv1.b, p2.h0, composer, 0);
            int keyHash = Long.hashCode(composer.U);
            t72 locals = composer.l();
            bs1 materialized = LayoutHelpers.materializeModifier(composer, fillModifier);
            u60.j.getClass();
            composer.d0();
            if (composer.T) {
                composer.k(jf1.M0);
            } else {
                composer.m0();
            }
            ei1.y(p2.w0, composer, policy);
            ei1.y(p2.v0, composer, locals);
            ei1.y(p2.x0, composer, Integer.valueOf(keyHash));
            ei1.x(composer);
            ei1.y(p2.u0, composer, materialized);
            // The bar receives the current scrolled flag.
            wg1.d(ResourceAndFlagCalls.stringResource(R.string.settings, composer), null, r51.Compact, null, null, provider, ResourceAndFlagCalls.stringResource(R.string.back, composer), ((Boolean) scrolledState.getValue()).booleanValue(), 0L, null, composer, i2 << 15 & 458752 | 384, 794);
            g42 padding = kq1.e(40.0f, 5);
            // (i2 & 896) == 256 checks provider3 and (i2 & 112) == 32 checks provider2. provider
            // is left out because the content does not capture it. versionText is left out because
            // it is fixed once cached.
            boolean contentChanged = composer.f(settingsState) | composer.h(plicoApp) | composer.h(context) | composer.h(launcher) | (i2 & 896) == 256 | (i2 & 112) == 32 | composer.f(f51Value);
            Object content = composer.P();
            if (contentChanged || content == empty) {
                content = new zr2(plicoApp, settingsState, launcher, context, provider3, provider2, f51Value, versionText);
                composer.j0(content);
            }
            hg1.a(fillModifier, scrollState, padding, null, null, null, false, null, null, (Function1) content, composer, 6, 0, 1016);
            composer.p(true);
        } else {
            composer.V();
        }
        ze2 scope = composer.t();
        if (scope != null) {
            scope.d = new hb(provider, provider2, provider3, i, (byte) 11);
        }
    }
}
