/*
 * Shows how one personal-info item was collected: its label, the collected value or avatar, its
 * purpose and the situation in which it is collected. The item is picked by which intent extra is
 * present. The checks run in the order avatar, title, phone, sex, signature. If several extras are
 * present, the last match sets caseTitle, caseMuDi and caseChangJing. The caseUser and caseContent
 * visibility changes add up rather than replace each other.
 */
package com.syrodex.acupoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.syrodex.acupoint.databinding.ActivityCollectCaseBinding
import com.welnenix.yangsheng.activity.Base2Activity

class CollectCaseActivity() : Base2Activity() {

    private lateinit var binding: ActivityCollectCaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView2 so that initUi can fill its views.
        // setCaption("") leaves the caption blank.
        binding = ActivityCollectCaseBinding.inflate(LayoutInflater.from(this))
        val view = binding.root
        setContentView2(view)
        setCaption("")
        initUi()
    }


    private fun initUi() {
        //头像 收集情况
        if (intent.getStringExtra("avatar") != null) {
            // Only the avatar case shows the caseUser block. Glide loads the extra's string as the
            // image source into caseUserAvatar.
            binding.caseTitle.text = "【头像】收集情况"
            binding.caseUser.visibility = View.VISIBLE
            Glide.with(this)
                .load(intent.getStringExtra("avatar"))
                .into(binding.caseUserAvatar)
            binding.caseMuDi.text = "用于完成经络穴位图解注册及使用经络穴位学习功能"
            binding.caseChangJing.text = "修改个人资料时"
        }
        // 昵称 收集情况
        if (intent.getStringExtra("title") != null) {
            binding.caseTitle.text = "【昵称】收集情况"
            binding.caseContent.visibility = View.VISIBLE
            // The nickname arrives in the "title" extra and is shown as plain text in
            // caseContentVal.
            binding.caseContentVal.text = intent.getStringExtra("title")
            binding.caseMuDi.text = "用于完成经络穴位图解注册及使用经络穴位学习功能"
            binding.caseChangJing.text = "修改个人资料时"
        }
        //手机号
        if (intent.getStringExtra("phone") != null) {
            binding.caseTitle.text = "【手机号】收集情况"
            binding.caseContent.visibility = View.VISIBLE
            binding.caseContentVal.text = intent.getStringExtra("phone")
            binding.caseMuDi.text = "用于完成经络穴位图解注册及使用经络穴位学习功能，用于用户客户服务"
            binding.caseChangJing.text = "注册账号时"
        }
        //性别

        if (intent.getStringExtra("sex") != null) {
            binding.caseTitle.text = "【性别】收集情况"
            binding.caseContent.visibility = View.VISIBLE
            binding.caseContentVal.text = intent.getStringExtra("sex")
            binding.caseMuDi.text = "创建账号，完善账号信息"
            binding.caseChangJing.text = "修改个人资料时"
        }
        // The signature check runs last, so its texts replace those set by any earlier matching
        // extra.
        if (intent.getStringExtra("signature") != null) {
            binding.caseTitle.text = "【个性签名】收集情况"
            binding.caseContent.visibility = View.VISIBLE
            binding.caseContentVal.text = intent.getStringExtra("signature")
            binding.caseMuDi.text = "创建账号，完善账号信息"
            binding.caseChangJing.text = "修改个人资料时"
        }
    }
}
