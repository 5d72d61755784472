package app.quanomex.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quanomex.valueclubcard.databinding.FragmentMainFinishStateBinding
import fragments.BaseActivityFragment

/**
 * Landing screen of the club home for users without a club card. The create-account, sign-in and
 * add-card buttons belong to the host activity's layout, below this fragment.
 */
class MainFinishState : BaseActivityFragment() {

    var binding: FragmentMainFinishStateBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMainFinishStateBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
