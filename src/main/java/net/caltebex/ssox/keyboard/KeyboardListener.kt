/*
 * Callbacks a keyboard uses to report typed characters and special keys.
 */
package net.caltebex.ssox.keyboard

interface KeyboardListener {
    fun characterClicked(character: Char)
    fun specialKeyClicked(key: KeyboardController.SpecialKey)
}
