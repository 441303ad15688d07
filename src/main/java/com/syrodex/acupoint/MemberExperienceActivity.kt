/*
 * Lists the experience cards belonging to the id passed in the "id" extra and reloads them when a
 * launched screen reports success. onCreate wires the RecyclerView to a single adapter and starts
 * the first load. requestData fetches the cards asynchronously; on a response that carries data,
 * it replaces the shared memberData list and hands it to the adapter. onActivityResult repeats the
 * same request with the stored id.
 */
package com.syrodex.acupoint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrodex.acupoint.adapter.MemberExperienceAdapter
import com.syrodex.acupoint.bean.UserVipEquity
import com.syrodex.acupoint.databinding.ActivityMemberExperienceBinding
import com.syrodex.acupoint.service.NewService
import com.welnenix.yangsheng.activity.Base2Activity
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MemberExperienceActivity : Base2Activity() {
    private lateinit var binding: ActivityMemberExperienceBinding
    private val memberDataAdapter = MemberExperienceAdapter()
    private val memberData = arrayListOf<UserVipEquity>()
    /**
     * Kept so that onActivityResult can reload with the same id; it is 0 when the extra is absent.
     */
    private var intExtra = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberExperienceBinding.inflate(layoutInflater)
        setContentView2(binding.root)
        setCaption("天灸舱体验卡")
        intExtra = intent.getIntExtra("id", 0)
        val manager = LinearLayoutManager(this)
        binding.record.layoutManager = manager
        binding.record.adapter = memberDataAdapter
        binding.record.adapter?.notifyDataSetChanged()
        requestData(intExtra)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK triggers a reload, which the card screen sets after a successful submit;
        // cancelled or other results leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            requestData(intExtra)
        }
    }

    fun requestData(id: Int) {
        RetrofitManager.getRetrofit().create(NewService::class.java).userCard(id)
            .enqueue(object : Callback<RestResponse<List<UserVipEquity>>> {
                override fun onResponse(
                    call: Call<RestResponse<List<UserVipEquity>>>,
                    response: Response<RestResponse<List<UserVipEquity>>>
                ) {
                    val body = response.body()
                    val list = body?.data
                    // A missing body or data, such as on an HTTP error, leaves the current list
                    // untouched and shows no message; only onFailure shows a toast.
                    list?.let {
                        // Clearing first makes each reload replace the list instead of appending
                        // to it.
                        memberData.clear()
                        memberData.addAll(it)
                        memberDataAdapter.setData(memberData)
                    }
                }

                override fun onFailure(call: Call<RestResponse<List<UserVipEquity>>>, t: Throwable) {
                    Toast.makeText(applicationContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
                }
            })
    }
}
