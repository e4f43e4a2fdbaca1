/*
 * Declares an empty top-level main function; running it does nothing.
 */
package com.draneto.minder.layout

fun main()
{
}
