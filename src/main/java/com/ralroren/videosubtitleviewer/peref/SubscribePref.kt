/*
 * Keeps one private SharedPreferences file, named by PAYED, in a companion object so the whole
 * process shares it, and reads and writes booleans in it. init must run before readbool or
 * writebool, because both dereference the preferences with !! and throw if they are still null.
 */
package com.ralroren.videosubtitleviewer.peref

import android.content.Context
import android.content.SharedPreferences

class SubscribePref {
    companion object {
        private var PAYEDPAEREF: SharedPreferences? = null
        const val PAYED = "payed"


        /**
         * Only the first call opens the file; later calls keep the existing instance.
         */
        fun init(context: Context) {
            if (PAYEDPAEREF == null) {
                PAYEDPAEREF = context.getSharedPreferences(
                    PAYED,
                    Context.MODE_PRIVATE
                )
            }
        }

        fun readbool(key: String?, defValue: Boolean): Boolean? {
            return PAYEDPAEREF!!.getBoolean(key, defValue)
        }

        fun writebool(key: String?, value: Boolean) {
            // commit writes the value synchronously before returning.
            PAYEDPAEREF!!.edit().putBoolean(key, value).commit()
        }
    }
}
