/*
 * Lists the user's membership purchase records under the caption 购买记录. onCreate attaches a
 * NewVipRecordAdapter to the RecyclerView and then calls requestData once. The asynchronous reply
 * appends the returned records to newVipData and hands that list to the adapter, while noData is
 * shown when the list is empty, the body or data is null, or the request fails.
 */
package com.syrodex.acupoint

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrodex.acupoint.adapter.NewVipRecordAdapter
import com.syrodex.acupoint.bean.NewVipRecordData
import com.syrodex.acupoint.databinding.ActivityNewVipRecordBinding
import com.syrodex.acupoint.service.NewService
import com.welnenix.yangsheng.activity.Base2Activity
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewVipRecordActivity: Base2Activity() {

    private lateinit var binding: ActivityNewVipRecordBinding

    /**
     * Holds the adapter, not records; it is created with the activity so the RecyclerView can be
     * bound before any records arrive.
     */
    private var newVipRecordData = NewVipRecordAdapter()

    /**
     * requestData only appends to this list and never clears it.
     */
    private var newVipData = ArrayList<NewVipRecordData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewVipRecordBinding.inflate(layoutInflater)
        setContentView2(binding.root)
        setCaption("购买记录")

        //recycler
        val linearLayoutManager = LinearLayoutManager(this)
        binding.newVipRecy.layoutManager = linearLayoutManager
        binding.newVipRecy.adapter = newVipRecordData
        // This runs before any data is fetched; the records reach the adapter later through
        // setData.
        binding.newVipRecy.adapter?.notifyDataSetChanged()
        requestData()
    }


    private fun requestData() {
        RetrofitManager.getRetrofit().create(NewService::class.java)
            .NewVipRecordDataList()
            .enqueue(object : Callback<RestResponse<List<NewVipRecordData>>> {
                override fun onResponse(
                    call: Call<RestResponse<List<NewVipRecordData>>>,
                    response: Response<RestResponse<List<NewVipRecordData>>>
                ) {
                    // A null body or null data falls to the run branch below, which shows noData;
                    // an empty list also shows noData but still passes through setData.
                    val newVipRecord = response.body()?.data
                    newVipRecord?.let {
                        if (it.isEmpty()) {
                            binding.noData.visibility = View.VISIBLE
                        } else {
                            binding.noData.visibility = View.GONE
                        }
                        newVipData.addAll(it)
                        // The whole accumulated list is passed, not just the records from this
                        // response.
                        newVipRecordData.setData(newVipData)
                    }?: kotlin.run {
                        binding.noData.visibility = View.VISIBLE
                    }
                }

                // On failure nothing is added, so the adapter keeps whatever it already had.
                override fun onFailure(call: Call<RestResponse<List<NewVipRecordData>>>, t: Throwable) {
                    binding.noData.visibility = View.VISIBLE
                }
            })
    }
}
