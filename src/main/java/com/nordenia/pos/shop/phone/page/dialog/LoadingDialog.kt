/*
 * A loading indicator dialog: on creation it shows an animated drawable on a transparent window
 * and starts it. The back key is passed to a listener set through setBackPressedListener.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.nordenia.pos.shop.phone.R

/**
 * Not cancelable: the back key only reaches the BackPressedListener, when one is set.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    /**
     * Stays null until setBackPressedListener is called, so back presses are ignored until then.
     */
    private var backPressedListener: BackPressedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        // Colour 0 is fully transparent, so only the animation shows and no dialog frame does.
        window?.setBackgroundDrawable(ColorDrawable(0))
        val loadingAnim = ContextCompat.getDrawable(context, R.drawable.animation_loading) as AnimationDrawable
        setContentView(ImageView(context).apply { setImageDrawable(loadingAnim) })
        // The drawable is started only after being put in the view, since an AnimationDrawable
        // shows its first frame until start is called.
        loadingAnim.start()
    }

    fun setBackPressedListener(listener: BackPressedListener) {
        backPressedListener = listener
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so back never closes the dialog.
        backPressedListener?.onBackPressed()
    }

    fun interface BackPressedListener {
        fun onBackPressed()
    }
}
