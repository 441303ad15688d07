/*
 * Shows the list of personal information the app collects. Tapping a row opens CollectCaseActivity
 * with one extra holding the current user's value for that field. The user is read once from
 * MyApp.sUserInfo when the screen is built, so later changes to it are not shown until the screen
 * is recreated.
 */
package com.syrodex.acupoint

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import com.syrodex.acupoint.databinding.ActivityMineCollectListBinding
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.activity.Base2Activity
import com.welnenix.yangsheng.util.UserItem

class MineCollectListActivity : Base2Activity() {
    private var userinfo: UserItem? = null
    private lateinit var binding: ActivityMineCollectListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView2 so its root can be installed as the page
        // content.
        binding = ActivityMineCollectListBinding.inflate(LayoutInflater.from(this))
        setContentView2(binding.root)
        setCaption("个人信息收集清单")
        initUI()
    }

    private fun initUI() {
        // This may be null when no user is loaded. Each extra below is then null, except sex,
        // which falls back to "女".
        userinfo = MyApp.sUserInfo
        binding.run {
            avatarCollect.setOnClickListener {
                val intent = Intent(
                    this@MineCollectListActivity,
                    CollectCaseActivity::class.java
                ).apply {
                    // Each row sends a different extra key, which tells the opened screen which
                    // field it received.
                    putExtra("avatar", userinfo?.headIconUrl)
                }
                startActivity(intent)
            }
            titleCollect.setOnClickListener {
                val intent = Intent(
                    this@MineCollectListActivity,
                    CollectCaseActivity::class.java
                ).apply {
                    putExtra("title", userinfo?.nickname)
                }
                startActivity(intent)
            }
            phoneCollect.setOnClickListener {
                val intent = Intent(
                    this@MineCollectListActivity,
                    CollectCaseActivity::class.java
                ).apply {
                    putExtra("phone", userinfo?.mobile)
                }
                startActivity(intent)
            }
            nameCollect.setOnClickListener {
                val intent = Intent(
                    this@MineCollectListActivity,
                    CollectCaseActivity::class.java
                ).apply {
                    putExtra("signature", userinfo?.signature)
                }
                startActivity(intent)
            }
            sexCollect.setOnClickListener {
                val intent = Intent(
                    this@MineCollectListActivity,
                    CollectCaseActivity::class.java
                ).apply {
                    // Only 'M' maps to "男". Any other value, including a missing user, is sent as
                    // "女".
                    putExtra("sex", if (userinfo?.sex == 'M') "男" else "女")
                }
                startActivity(intent)
            }
        }
    }
}
