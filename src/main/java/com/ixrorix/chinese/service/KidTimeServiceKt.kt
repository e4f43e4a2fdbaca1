@file:JvmName("KidTimeServiceKt")

package com.ixrorix.chinese.service

/**
 * Used both to create the channel and to build the notification, so the two always match.
 */
const val CHANNEL_ID = "my notification channel id"
