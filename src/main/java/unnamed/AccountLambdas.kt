package unnamed

import com.kvnetflix.mobile.data.model.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The Account tab's load effect (kind 2): the signed-in user's devices. */
class LoadAccountEffect(private val viewModel: AccountViewModel, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.load()
}
/** The banner effect (kind 22): a shown message is cleared after 3 s. */
class MessageEffect(private val viewModel: AccountViewModel, private val state: MutableValue, completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if ((state.getValue() as AccountState).message == null) return
        delay(3000)
        viewModel.clearMessage()
    }
}

/** Kinds 14 and 4 set the flag (open a dialog or the source menu), kinds 15 and 5 clear it. */
class StateToggle(private val state: MutableValue, private val kind: Int) : Callback {
    override fun invoke(): Any? { state.value = kind == 14 || kind == 4; return Unit }
}
/**
 * Kinds 1 and 2 close the recovery / pairing dialog and drop its key or code; kinds 3 and 4 open
 * it and ask the backend for the recovery key / a new pairing code.
 */
class ViewModelStateAction(private val viewModel: AccountViewModel, private val state: MutableValue, private val kind: Int) : Resource {
    override fun invoke(): Any? {
        state.value = kind >= 3
        when (kind) {
            1 -> viewModel.dismissRecovery()
            2 -> viewModel.dismissPairing()
            3 -> viewModel.loadRecoveryKey()
            else -> viewModel.createDeviceLinkCode()
        }
        return Unit
    }
}
/** Calls the nullable callback (Sign Out). */
class ForwardAction(private val action: Action0?, private val kind: Int) : Resource {
    override fun invoke(): Any? = action?.invoke()
}
/** Kind 13: removes the device. */
class BoundAction(private val viewModel: AccountViewModel, private val kind: Int, private val device: Device) : Resource {
    override fun invoke(): Any? { viewModel.deleteDevice(device); return Unit }
}

/** Titles and icons drawn in the palette: 1-2 and 4 dialog titles, 3 the remove icon, 5-6 the empty History / Saved icons. */
class ColorsContent(private val colors: AppColors, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as UiComposer
        when (kind) {
            1, 2, 4 -> TextViews.text(if (kind == 1) "Account Recovery" else if (kind == 2) "Device Pairing" else "Change Password", null,
                colors.onSurface, Units.sp(18), FontWeights.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0)
            3 -> IconViews.icon(ImageVector("Filled.Delete"), "Remove device", null, colors.muted, composer, 0, 0)
            else -> IconViews.icon(ImageVector(if (kind == 5) "Filled.History" else "Filled.Bookmark"), null,
                SizeModifiers.size(EmptyModifier, 64f), colors.muted, composer, 0, 0)
        }
        return Unit
    }
}
/**
 * Kind 2 (viewModel, current, new, show, state): the Change button, which sends both passwords,
 * closes the dialog and clears the fields. Kind 1 (current, showCurrent, colors, new, showNew):
 * the two password fields, each with its show/hide toggle.
 */
class DialogContent(val a: Any?, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val comp = composer as UiComposer
        if (kind == 2) {
            val current = b as MutableValue; val new = c as MutableValue
            Buttons.textButton("Change", {
                (a as AccountViewModel).changePassword(current.value as String, new.value as String)
                (d as MutableValue).value = false; current.value = ""; new.value = ""
            }, comp)
            return Unit
        }
        UiWidgets.node(comp, "Column", null, {}) {
            field(a as MutableValue, b as MutableValue, "Current Password", comp)
            field(d as MutableValue, e as MutableValue, "New Password", comp)
        }
        return Unit
    }
    private fun field(value: MutableValue, shown: MutableValue, label: String, c: UiComposer) {
        val visible = shown.value as Boolean
        OutlinedFields.field(value.value as String, { value.value = it }, label, !visible, c) {
            ComponentHelpers.iconButton({ shown.value = !visible }, null, true, null, null,
                IconContent(if (visible) "Hide $label" else "Show $label"), c, 0, 0)
        }
    }
}
/** An icon labelled by its description. */
class IconContent(private val description: String) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, changed: Any?): Any? { IconViews.icon(ImageVector(description), description, null, 0L, c as UiComposer, 0, 0); return Unit }
}
/** The Cancel button: closes the dialog. */
class DismissContent(private val state: MutableValue, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, changed: Any?): Any? { Buttons.textButton("Cancel", { state.value = false }, c as UiComposer); return Unit }
}
/** The Close button of the recovery (kind 0) and pairing (kind 1) dialogs. */
class ConfirmContent(private val viewModel: AccountViewModel, private val state: MutableValue, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, changed: Any?): Any? {
        Buttons.textButton("Close", {
            state.value = false
            if (kind == 0) viewModel.dismissRecovery() else viewModel.dismissPairing()
        }, c as UiComposer)
        return Unit
    }
}
/** The recovery key (kind 0) or the pairing code (kind 1), "Loading..." until it comes. */
class MessageContent(private val colors: AppColors, private val value: String?, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, changed: Any?): Any? {
        TextViews.text(value ?: "Loading...", null, colors.onSurface, Units.sp(if (kind == 1) 28 else 15), if (kind == 1) FontWeights.bold else null,
            0L, null, 0L, 0, false, 0, 0, null, c as UiComposer, 0, 0, 0)
        return Unit
    }
}
