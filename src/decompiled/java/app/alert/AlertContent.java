/*
 * Renders one alert for a two-argument invoke call: it returns early when the composer's N check
 * fails, otherwise it builds the description text and shows RunStatusAlert when a runState is
 * present, or StepAlert when it is not. The requiresAck flag drives three choices: the description
 * resource, which callback is passed as confirm, and the isAck argument. Each branch gets its
 * onStop FlagToggleLambda over alertState through the composer, and each is wrapped in a V call
 * paired with p(false).
 */
package app.alert;

import fr.tellezo.ding.R;
import fr.tellezo.ding.domain.engine.RunState;

import app.attention.RunComposablesKt;
import app.model.AlertInfo;
import app.ui.FlagToggleLambda;

import h1.o_2;

import h5.z_2;

import u.p1_2;

import v0.r;
import v0.u0_2;
import v0.y0_2;

/** Contenu de l'alerte : celle du run en cours ou, sans run,
 *   celle avec texte personnalisé éventuel. */
public final class AlertContent implements u5.e_2 {

    public final AlertInfo params;
    public final RunState runState;
    public final boolean showSilence;
    public final u5.a_2 onDismiss;
    public final u5.a_2 onConfirm;
    public final boolean hasCustomText;
    public final String customText;
    public final String defaultText;
    public final y0_2 alertState;

    public AlertContent(AlertInfo params, RunState runState, boolean showSilence,
                        u5.a_2 onDismiss, u5.a_2 onConfirm,
                        boolean hasCustomText, String customText, String defaultText,
                        y0_2 alertState) {
        this.params = params;
        this.runState = runState;
        this.showSilence = showSilence;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.hasCustomText = hasCustomText;
        this.customText = customText;
        this.defaultText = defaultText;
        this.alertState = alertState;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        boolean isAck = params.requiresAck;
        r composer = (r) composerArg;
        int changed = (Integer) changedArg;
        // N receives the low bit of changed and whether its two low bits differ from 2. For
        // example, changed = 2 gives (0, false) and changed = 1 gives (1, true). When N returns
        // false, Q is called and nothing is shown.
        if (!composer.N(changed & 1, (changed & 3) != 2)) {
            composer.Q();
            return z_2.a;
        }
        String title = params.title;
        int bodyRes = isAck ? R.string.rt_alert_acknowledge_description : R.string.rt_alert_silence_description;
        String description = kotlinx.serialization.encoding.a_2.n0(bodyRes, composer);
        o_2 modifier = o_2.a;
        u0_2 defaultTag = v0.n_2.a;
        if (runState != null) {
            composer.V(-2049433866);
            Integer icon = params.icon;
            String message = params.title;
            // When an acknowledgement is required, confirm is onDismiss. onConfirm is still passed
            // as a separate argument, so both callbacks reach RunStatusAlert.
            u5.a_2 confirm = isAck ? onDismiss : onConfirm;
            Object lambdaRef = composer.K();
            u5.a_2 onStop;
            // K's result is reused as onStop unless it is the defaultTag object. Only in that case
            // is a new FlagToggleLambda built and handed to f0.
            if (lambdaRef == defaultTag) {
                onStop = new FlagToggleLambda(alertState, 18);
                composer.f0(onStop);
            } else
                onStop = (u5.a_2) lambdaRef;
            h1.r clickableWithFeedback = h1.a_2.a(modifier, new p1_2(2));
            RunComposablesKt.RunStatusAlert(runState, icon, message, isAck, showSilence, confirm,
                    onConfirm, onStop, clickableWithFeedback, description,
                    kotlinx.serialization.encoding.a_2.n0(R.string.rt_alert_stop_program, composer),
                    composer, 12582912, 0);
            composer.p(false);
        } else {
            composer.V(-2048802148);
            // The custom text replaces the title only when hasCustomText is set and customText is
            // non-null. The announcement below always uses the title.
            String message = (hasCustomText && customText != null) ? customText : title;
            String announcement = kotlinx.serialization.encoding.a_2.o0(R.string.attention_announce, new Object[]{title}, composer);
            u5.a_2 confirm = isAck ? onDismiss : onConfirm;
            Object lambdaRef = composer.K();
            u5.a_2 onStop;
            if (lambdaRef == defaultTag) {
                onStop = new FlagToggleLambda(alertState, 19);
                composer.f0(onStop);
            } else
                onStop = (u5.a_2) lambdaRef;
            h1.r clickableWithFeedback = h1.a_2.a(modifier, new p1_2(2));
            String stopText = kotlinx.serialization.encoding.a_2.n0(R.string.rt_alert_stop_program, composer);
            RunComposablesKt.StepAlert(message, defaultText, isAck, showSilence, announcement, confirm, onConfirm, onStop, clickableWithFeedback, description,
                    stopText, null, null, null, null, composer, 12582912, 0, 30720);
            composer.p(false);
        }
        return z_2.a;
    }
}
