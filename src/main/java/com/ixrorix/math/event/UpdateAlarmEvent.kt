/*
 * Event carrying a habit, possibly null, for an alarm update.
 */
package com.ixrorix.math.event

import com.ixrorix.math.database.entity.Habits

class UpdateAlarmEvent(val habits: Habits?)
