/*
 * Holds a named, selectable business person entry whose id may be null.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class ScProdBusinessMan(val id: Long?, val name:String, var isSelected: Boolean)
