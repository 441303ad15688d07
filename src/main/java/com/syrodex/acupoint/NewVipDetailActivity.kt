/*
 * Shows the detail of one purchased membership record passed in the intent under "data", then
 * fetches a contact image and a mini-program link from the server. onCreate maps the record's
 * vip_time code to a validity label and a count text, maps vip_type to a title and icon, fills the
 * order fields, and wires the free-experience entry to MemberExperienceActivity with the record
 * id. The network reply arrives asynchronously, and only a body with data loads the image into
 * vipContact and makes buyLink open a confirm dialog whose 确定 button starts the mini program with
 * the returned link.
 */
package com.syrodex.acupoint

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.syrodex.acupoint.bean.NewVipLink
import com.syrodex.acupoint.bean.NewVipRecordData
import com.syrodex.acupoint.databinding.ActivityNewVipDetailBinding
import com.syrodex.acupoint.dialog.CommonDialogComfirm
import com.syrodex.acupoint.service.NewService
import com.syrodex.acupoint.util.WeChatMiniHelper
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewVipDetailActivity: AppCompatActivity() {

    private lateinit var binding: ActivityNewVipDetailBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewVipDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.leftBack.setOnClickListener {
            finish()
        }

        // The cast assumes the caller put a NewVipRecordData under "data"; a missing extra or
        // another type makes the cast throw here, before any view is filled.
        val data = intent.getSerializableExtra("data") as NewVipRecordData

        val validity: String //会员有效期
        val validTime: String //几年有效，免费体验次数

        //会员期限 1：一年，3：三年，5：五年，99：永久
        when(data.vip_time) {
            // Both vals are assigned in every branch, which the compiler requires because they
            // have no initializers; for example vip_time 3 yields 三年有效 and the count 三, while any
            // unlisted code leaves both empty.
            1 -> {
                validity = "一年有效"
                validTime = "一"
            }
            3 -> {
                validity = "三年有效"
                validTime = "三"
            }
            5 -> {
                validity = "五年有效"
                validTime = ""
            }
            99 -> {
                validity = "永久有效"
                validTime = "五" //永久为五次
            }
            else -> {
                validity = ""
                validTime = ""
            }
        }

        //购买的会员类型：1：VIP,2:尊享,3:钻石
        var name = ""
        // Only types 1 to 3 set a title and icon; any other type leaves name empty, keeps the
        // layout's icon and never makes freeTjc visible, so the title shows just vip_name.
        when(data.vip_type) {
            1 -> {
                name = "VIP会员"
                binding.vipTypeIcon.setImageResource(R.drawable.vip_detail_icon)
            }
            2 -> {
                name = "尊享会员"
                binding.vipTypeIcon.setImageResource(R.drawable.zun_detail_icon)
            }
            3 -> {
                name = "钻石会员"
                binding.vipTypeIcon.setImageResource(R.drawable.zuan_detail_icon)
                // Only the diamond type shows the free-experience entry, and its text embeds
                // validTime, e.g. vip_time 99 gives 全国门店免费体验天灸舱体质灸五次.
                binding.freeTjc.visibility = View.VISIBLE
                binding.freeText.text = "全国门店免费体验天灸舱体质灸" + validTime + "次"
            }
        }
        // The same name plus vip_name concatenation feeds both this title and the success message
        // below.
        binding.vipBuyName.text = name + data.vip_name
        //会员有效期
        binding.vipTime.text = validity
        //实付金额
        binding.vipPrice.text = "实付金额：" + data.payment
        //支付时间
        binding.vipPayTime.text = "支付时间：" + data.pay_time
        //订单编号
        binding.vipNo.text = "订单编号：" + data.order_no
        //支付方式
        binding.vipPayType.text = "支付方式：" + if (data.pay_type == 1) "微信" else "支付宝"
        //支付金额
        binding.vipPayment.text = "¥" + data.payment
        //恭喜您成功开通**
        binding.detailSuccessDesc.text = "恭喜您成功开通" + name + data.vip_name

        // The listener is set for every type, but it can only be tapped once freeTjc is visible,
        // which this method does only for type 3; the record id goes along under "id".
        binding.freeTjc.setOnClickListener {
            startActivity(
                Intent(
                    this, MemberExperienceActivity::class.java
                ).putExtra("id", data.id)
            )
        }

        // The call is enqueued, so the reply comes back later on Retrofit's callback; until then
        // vipContact has no server image and buyLink has no listener from this method.
        RetrofitManager.getRetrofit().create(NewService::class.java)
            .GetNewVipLink()
            .enqueue(object: Callback<RestResponse<NewVipLink>> {
                @SuppressLint("SetTextI18n")
                override fun onResponse(
                    call: Call<RestResponse<NewVipLink>>,
                    response: Response<RestResponse<NewVipLink>>
                ) {

                    // A null body, as Retrofit gives for a non-2xx reply, or null data skips
                    // everything, leaving the image empty and buyLink without a listener.
                    response.body()?.data?.let {
                        Glide.with(this@NewVipDetailActivity).load(it.img).into(binding.vipContact)

                        // The click parameter is named v so that it inside the dialog still refers
                        // to the NewVipLink from this response.
                        binding.buyLink.setOnClickListener { v ->
                            CommonDialogComfirm.Builder(this@NewVipDetailActivity)
                                .setNegativeButton("确定") { dialog, _ ->
                                    WeChatMiniHelper.startMini(it.link)
                                    dialog.dismiss()
                                }
                               .setPositiveButton("取消") { dialog, _ ->
                                    dialog.dismiss()
                               }
                               .create().show()
                        }
                    }



                }

                // Failures are ignored, so no image, no buy-link listener and no message appear.
                override fun onFailure(call: Call<RestResponse<NewVipLink>>, t: Throwable) {
                }

            })
    }
}
