// Stand-in for the Godot engine's plugin base class (v1): only what the plugin uses.
package org.godotengine.godot.plugin

import android.app.Activity
import org.godotengine.godot.Godot

abstract class GodotPlugin(private val godot: Godot) {

    fun getActivity(): Activity? = godot.getActivity()

    abstract fun getPluginName(): String

    abstract fun getPluginMethods(): MutableList<String>

    abstract fun getPluginSignals(): MutableSet<SignalInfo?>

    /** As the engine does, refuses a signal that is not declared or whose arguments don't match. */
    fun emitSignal(signalName: String, vararg args: Any?) {
        val types = getPluginSignals().firstOrNull { it?.name == signalName }?.paramTypes
        require(types != null && types.size == args.size && types.indices.all { types[it].isInstance(args[it]) }) {
            "signal $signalName${args.toList()} is not declared"
        }
        godot.emitSignal(getPluginName(), signalName + args.joinToString(",", "(", ")"))
    }
}
