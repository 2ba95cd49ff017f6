/*
 * A base for dialog fragments whose parameters travel as one Serializable in the arguments Bundle,
 * under a key private to this file. DialogParam.toBundle writes it and the param getter reads it
 * back. The show helpers build a dialog from its class and attach the arguments before showing it.
 * Subclasses set the layout, size, gravity and dim by overriding the open getters, and onStart
 * applies these to the window.
 */
package net.androidex.basedialogfragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.makefriends.SafeDialogFragment
import java.io.Serializable

private const val KEY_PARAM = "dialog_param"

/**
 * The parameters of a BaseDialogFragment; toBundle gives the arguments that carry them.
 */
open class DialogParam : Serializable {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable(KEY_PARAM, this)
        return bundle
    }
}

/**
 * A dialog built from one layout, sized, placed and dimmed by the subclass, with its parameters
 * read back from the arguments.
 */
abstract class BaseDialogFragment<P : DialogParam> : SafeDialogFragment() {

    /**
     * Gives null when there are no arguments, nothing under the key, or a value that is not a
     * DialogParam. Because P is erased, the cast checks only for DialogParam, so a different
     * DialogParam subclass fails only where it is used as P.
     */
    @Suppress("UNCHECKED_CAST")
    val param: P?
        get() = arguments?.getSerializable(KEY_PARAM) as? P

    open fun getLayoutId(): Int = 0

    /**
     * By default the resource id comes from getLayoutId, so overriding either method is enough.
     */
    open fun getLayoutResId(): Int = getLayoutId()

    open fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getGravity(): Int = Gravity.CENTER

    open fun getDimAmount(): Float = 0.5f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    /**
     * Applied after super.onStart, when the dialog's window exists. If the dialog or its window is
     * null, nothing is set.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(getDialogWidth(), getDialogHeight())
            window.setGravity(getGravity())
            window.setDimAmount(getDimAmount())
        }
    }

    open fun clearViewCache() {
    }

    fun closeDialog() {
        dismiss()
    }

    fun dismissDialog() {
        dismiss()
    }
}

/** Shows a new dialog of the class with the arguments, unless the activity is finishing. */
fun showDialog(activity: FragmentActivity?, manager: FragmentManager?, clazz: Class<out BaseDialogFragment<*>>, tag: String, args: Bundle?) {
    // A null or finishing activity shows nothing.
    if (activity == null || activity.isFinishing) {
        return
    }
    show(manager, clazz, tag, args)
}

/** Shows a new dialog of the class with the arguments. */
fun showFragment(context: Context?, manager: FragmentManager?, clazz: Class<out BaseDialogFragment<*>>, tag: String, args: Bundle?) {
    show(manager, clazz, tag, args)
}

private fun show(manager: FragmentManager?, clazz: Class<out BaseDialogFragment<*>>, tag: String, args: Bundle?) {
    if (manager == null) {
        return
    }
    // The class needs a public no-argument constructor, because newInstance calls it. The
    // arguments are set before show, so the dialog can read param as it starts.
    val dialog = clazz.newInstance()
    dialog.arguments = args
    dialog.show(manager, tag)
}
