package com.fc.helper.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fc.helper.R
import com.fc.helper.base.BaseDbActivity
import com.fc.helper.databinding.ActivityAccountBinding
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.ext.addClickStretchEffect

class AccountActivity : BaseDbActivity<ActivityAccountBinding>() {

    override fun layoutId(): Int = R.layout.activity_account

    companion object{
        fun start(context: Context) {
            val intent = Intent(context, AccountActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Fields are filled once from the locally stored user info; they are not refreshed while the
     * screen is open.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val data = getLocalUserInfo()
        mBinding.tvName.text = data.mRealName
        mBinding.tvAccount.text = data.mUserName
        mBinding.tvPermissions.text = data.mRoleName
        mBinding.tvPhone.text = data.mMobile
        mBinding.ivAccountBack.addClickStretchEffect()
    }

    /**
     * The back click listener is attached here rather than in initView; it just closes this
     * screen.
     */
    override fun createObserver() {
        mBinding.ivAccountBack.setOnClickListener {
            finish()
        }
    }

}
