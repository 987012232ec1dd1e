/*
 * Pairs an Int progress value with the currentDownload string as one immutable value.
 */
package com.nordenia.pos.shop.phone.message

data class UpdateProgressBarMessage(val progress:Int,val currentDownload:String)
