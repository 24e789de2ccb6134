// Stand-in for the TopOn ad SDK, which no registry here serves: what an ad callback is told.
package com.anythink.core.api

class ATAdInfo
