/*
 * Builds a four-row numeric keypad on top of KeyboardLayout. createRows fixes the text size, then
 * lays out digits 1 to 9 in three rows and a bottom row of backspace, zero and a confirm key. Each
 * row is wrapped by createRow. Every key takes the same 0.32 weight, so keys share a row evenly.
 */
package net.caltebex.ssox.keyboard

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout

class NumberKeyboardLayout(context: Context, controller: KeyboardController?) : KeyboardLayout(context, controller) {
    constructor(context: Context) : this(context, null)
    
    override fun createRows(): List<LinearLayout> {
        val fixedTextSize = 22f 
        // Called before any key is created.
        this.setTextSize(fixedTextSize)

        val rows: MutableList<LinearLayout> = ArrayList()

        val row1 = ArrayList<Button>()
        row1.add(createButton("1", 0.32f, '1'))
        row1.add(createButton("2", 0.32f, '2'))
        row1.add(createButton("3", 0.32f, '3'))

        val row2 = ArrayList<Button>()
        row2.add(createButton("4", 0.32f, '4'))
        row2.add(createButton("5", 0.32f, '5'))
        row2.add(createButton("6", 0.32f, '6'))

        val row3 = ArrayList<Button>()
        row3.add(createButton("7", 0.32f, '7'))
        row3.add(createButton("8", 0.32f, '8'))
        row3.add(createButton("9", 0.32f, '9'))

        val row4 = ArrayList<Button>()
        row4.add(createButton("⌫", 0.32f, KeyboardController.SpecialKey.BACKSPACE))
        row4.add(createButton("0", 0.32f, '0'))
        // The OK label is the same either way; hasNextFocus only decides whether the key sends
        // NEXT or DONE.
        if (hasNextFocus)
            row4.add(createButton("OK", 0.32f, KeyboardController.SpecialKey.NEXT))
        else
            row4.add(createButton("OK", 0.32f, KeyboardController.SpecialKey.DONE))

        rows.add(createRow(row1))
        rows.add(createRow(row2))
        rows.add(createRow(row3))
        rows.add(createRow(row4))

        return rows
    }
}
