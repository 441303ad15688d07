/*
 * Shows one experience card passed in by the launching screen and lets the user redeem it by
 * entering a name and a number. onCreate reads the card from the "data" extra and fills the header
 * with the masked bound mobile, the price and the card number. It then branches on the card's
 * status. Any status other than 1 gets a submit flow: an input check, a confirm dialog and an
 * asynchronous updateCard request. Status 1 shows the stored name and number instead. A successful
 * request ends the screen with RESULT_OK, while failures only show a toast and leave the screen
 * open.
 */
package com.syrodex.acupoint

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.widget.Toast
import com.syrodex.acupoint.bean.UserVipEquity
import com.syrodex.acupoint.databinding.ActivityMemberCouponBinding
import com.syrodex.acupoint.dialog.CommonDialogComfirmAll
import com.syrodex.acupoint.service.NewService
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.activity.Base2Activity
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MemberCouponActivity : Base2Activity() {
    private lateinit var binding: ActivityMemberCouponBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberCouponBinding.inflate(layoutInflater)
        setContentView2(binding.root)
        setCaption("体验卡核销")
        binding.bindPhone.text = "绑定手机：" + formatMobile(MyApp.sUserInfo.mobile)
        // The card must arrive as a serializable "data" extra; the non-null cast throws if it is
        // missing or of another type.
        val equity = intent.getSerializableExtra("data") as UserVipEquity
        binding.shopPrice.text = "门店价格：" + equity.price
        binding.snText.text = "体验卡号：" + equity.no
        // Null or any status other than 1 keeps the card editable; status 1 goes to the read-only
        // branch below.
        if (equity.status == null || equity.status != 1) {
            binding.submit.setOnClickListener {
                // Only the trimmed name field is checked, so a name made only of spaces is
                // rejected.
                if (binding.addNickname.text.trim().isNotEmpty()) {
                    CommonDialogComfirmAll.Builder(this)
                        .setMessage("是否确认提交")
                        .setNegativeButton("确认") { di, _ ->
                            equity?.id?.let { it1 ->
                                RetrofitManager.getRetrofit()
                                    .create(NewService::class.java)
                                    .updateCard(
                                        it1,
                                        binding.addNickname.text.toString(),
                                        binding.addSn.text.toString()
                                    )
                                    .enqueue(object : Callback<RestResponse<Any>> {
                                        override fun onResponse(
                                            call: Call<RestResponse<Any>>,
                                            response: Response<RestResponse<Any>>
                                        ) {
                                            // Only a successful HTTP response whose body has
                                            // error 0 counts as success. RESULT_OK tells the
                                            // opening screen to reload.
                                            if (!response.isSuccessful || response.body()?.error != 0) {
                                                showToast("提交失败")
                                                // Returning here keeps the screen open with the
                                                // entered text, so the user can submit again.
                                                return
                                            }
                                            showToast("提交成功")
                                            setResult(Activity.RESULT_OK)
                                            finish()
                                        }

                                        override fun onFailure(
                                            call: Call<RestResponse<Any>>,
                                            t: Throwable
                                        ) {
                                            showToast("提交失败")
                                        }
                                    })
                            }
                            // This runs right after enqueue, so the dialog closes before the
                            // response arrives; the callback's toasts and finish happen later.
                            di.dismiss()
                        }
                        .setPositiveButton("取消") { di, _ ->
                            di.dismiss()
                        }
                        .create().show()
                } else {
                    Toast.makeText(this, "请把姓名和编号输入完整", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // The read-only branch shows the name and number stored on the card, wrapped as
            // Editable so they can be assigned to the input fields.
            binding.addNickname.text = Editable.Factory.getInstance().newEditable(equity.name)
            binding.addSn.text = Editable.Factory.getInstance().newEditable(equity.sn)
            binding.submit.setBackgroundResource(R.drawable.vip_btn_member)
            binding.submit.setOnClickListener {
            }
        }

    }

    // Masks the 4th to 7th characters of the number; other formats yield an empty string
    private fun formatMobile(mobile: String?): String {
        var info = ""
        if (mobile?.startsWith('1') == true || mobile?.startsWith("00") == true) {
            // For example, 13812345678 becomes 138****5678, because indices 3 to 6 inclusive are
            // replaced.
            info = mobile?.replaceRange(3..6, "****").toString()
        }
        return info
    }
}
