// Stand-in for the Godot engine, which runs natively and can't be had on the JVM: only what the
// plugin uses. It holds the game's Activity and takes the plugins' signals as GDScript would,
// keeping them in order and printing each as it comes.
package org.godotengine.godot

import android.app.Activity

class Godot(private val activity: Activity?) {

    val signals = mutableListOf<String>()

    fun getActivity(): Activity? = activity

    fun emitSignal(pluginName: String, signal: String) {
        signals.add(signal)
        println("signal $pluginName.$signal")
    }
}
