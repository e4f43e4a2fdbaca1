/*
 * Event that pairs a cast device with the ManagerDLNA instance handling it.
 */
package com.ixrorix.math.event

import com.ixrorix.math.player.screencast.manager.ManagerDLNA
import org.fourthline.cling.model.meta.Device

class ScreencastConnectEvent(
    var device: Device<*, *, *>,
    var managerDLNA: ManagerDLNA
)
