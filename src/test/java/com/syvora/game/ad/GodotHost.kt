package com.syvora.game.ad

import android.app.Activity
import android.content.pm.PackageManager
import org.godotengine.godot.Godot
import org.godotengine.godot.plugin.GodotPlugin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: does Godot's part and no more, then makes the calls in -Dcalls ("name" or "name:argument"). */
@RunWith(RobolectricTestRunner::class)
class GodotHost {

    @Test
    fun start() {
        val godot = Godot(Robolectric.buildActivity(Activity::class.java).setup().get())
        for (plugin in load(godot)) {
            println("plugin ${plugin.getPluginName()}: methods ${plugin.getPluginMethods()}, " +
                "signals ${plugin.getPluginSignals().map { it?.name }}")
            for (call in System.getProperty("calls", "").split(" ").filter { it.isNotEmpty() }) {
                val args = if (':' in call) arrayOf(call.substringAfter(':')) else arrayOf()
                println("$call returned ${call(plugin, call.substringBefore(':'), *args)}")
            }
        }
    }

    companion object {

        /** Creates each plugin that the app's org.godotengine.plugin.v1.* meta-data names. */
        fun load(godot: Godot): List<GodotPlugin> {
            val activity = godot.getActivity()!!
            val metaData = activity.packageManager
                .getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData
            return metaData.keySet().filter { it.startsWith("org.godotengine.plugin.v1.") }.map {
                Class.forName(metaData.getString(it)).getConstructor(Godot::class.java)
                    .newInstance(godot) as GodotPlugin
            }
        }

        /** Calls a registered method by name; like Godot, it finds public methods alone. */
        fun call(plugin: GodotPlugin, name: String, vararg args: Any?): Any? =
            plugin.javaClass.methods.first {
                it.name == name && it.parameterCount == args.size && name in plugin.getPluginMethods()
            }.invoke(plugin, *args)
    }
}
