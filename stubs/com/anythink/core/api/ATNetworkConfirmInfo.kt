// Stand-in for the TopOn ad SDK, which no registry here serves: a download confirmation's details.
package com.anythink.core.api

class ATNetworkConfirmInfo
