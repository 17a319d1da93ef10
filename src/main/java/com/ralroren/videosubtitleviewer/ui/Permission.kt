/*
 * Gates entry to MainDashobard on storage access. On Android 11 (R) and later, the app needs
 * all-files access granted from a system settings screen; on earlier versions, it needs the
 * runtime READ and WRITE external storage permissions. The button checks the current state and, if
 * access is granted, goes straight to the dashboard; otherwise it starts a request. The answer
 * comes back through onActivityResult (request code 1100) on R and later, or through
 * onRequestPermissionsResult (PERMISSION_CONSTANT) below R. Each path opens the dashboard and
 * finishes on success, or shows a toast on refusal.
 */
package com.ralroren.videosubtitleviewer.ui

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ralroren.videosubtitleviewer.R

class Permission : AppCompatActivity() {

    /**
     * Request code for the runtime-permission path. The settings-screen path uses 1100 instead,
     * and the two result handlers match on these codes separately.
     */
    private val PERMISSION_CONSTANT = 100
    var permission: Button?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission)

        //Navigation Bar
        window.navigationBarColor = resources.getColor(R.color.purple_200)

        // STATUS Bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(R.color.purple_200)

        permission = findViewById(R.id.permission)
        permission!!.setOnClickListener {
            // If access is already granted, no request is made; the user goes to the dashboard and
            // this activity finishes, so the back button does not return here.
            if (CheckingPermissionIsEnabledOrNot()) {
                Toast.makeText(this, this.resources.getString(R.string.perm3), Toast.LENGTH_LONG).show()
                startActivity(Intent(this, MainDashobard::class.java))
                finish()
            } else {
                RequestPermission()
            }
        }
    }


    fun RequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // First tries the settings page scoped to this package. If starting it throws, for
            // example because no activity resolves that data, it falls back to the same action
            // without package data.
            try {
                val intent = Intent(
                    Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                )
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data =
                    Uri.parse(String.format("package:%s", applicationContext.packageName))
                startActivityForResult(intent, 1100)
            } catch (e: Exception) {
                val intent = Intent()
                intent.action =
                    Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivityForResult(intent, 1100)
            }
        } else {
            //below android 11
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE
                ), PERMISSION_CONSTANT
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not consulted; whether access was granted is re-read from
        // Environment.isExternalStorageManager.
        if (requestCode == 1100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // perform action when allow permission success
                    startActivity(Intent(this, MainDashobard::class.java))
                    finish()
                } else {
                    Toast.makeText(this, this.resources.getString(R.string.perm4), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Below R, this returns true only when both read and write permissions are granted; if either
     * one is denied, it returns false.
     */
    fun CheckingPermissionIsEnabledOrNot(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val result = ContextCompat.checkSelfPermission(
                applicationContext,
                WRITE_EXTERNAL_STORAGE
            )
            val result1 = ContextCompat.checkSelfPermission(
                applicationContext,
                READ_EXTERNAL_STORAGE
            )
            result1 == PackageManager.PERMISSION_GRANTED && result == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // grantResults follows the order of the array requested in RequestPermission, so index
            // 0 is read and index 1 is write. An empty array falls through with nothing shown.
            PERMISSION_CONSTANT -> if (grantResults.isNotEmpty()) {
                val readExternalStoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val writeExternalStoragePermission =
                    grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (readExternalStoragePermission && writeExternalStoragePermission) {
                    startActivity(Intent(this, MainDashobard::class.java))
                    finish()
                } else {
                    Toast.makeText(this, this.resources.getString(R.string.perm4), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
