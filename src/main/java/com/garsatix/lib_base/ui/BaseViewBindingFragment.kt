package com.garsatix.lib_base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.garsatix.lib_base.bean.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A fragment whose view is the binding that [getBindingInflater] makes. It receives EventBus
 * events in [receiveEvent] while its view exists, so [binding] is always there to update.
 */
abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Bundle?) -> VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = getBindingInflater()(inflater, container, savedInstanceState)
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiveEvent(event: EventMessage?) {
    }
}
