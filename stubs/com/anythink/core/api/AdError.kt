// Stand-in for the TopOn ad SDK, which no registry here serves: why a load or a play failed.
package com.anythink.core.api

class AdError(val fullErrorInfo: String)
