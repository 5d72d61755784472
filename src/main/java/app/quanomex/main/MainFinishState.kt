package app.quanomex.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks5.UserStorage
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.FragmentMainFinishStateBinding
import fragments.BaseActivityFragment

/**
 * Landing screen of the club home for users without a club card: signed out, it asks them to sign
 * in or create an account; signed in, to add their card. The create-account, sign-in and add-card
 * buttons belong to the host activity's layout, below this fragment.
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
        // A signed-in account without a card is asked for the card (the host's ADD CLUB CARD).
        if (UserStorage.isLoggedIn() && UserStorage.getUser()?.emailConfirmed == true) {
            binding.labelFragmentMainFinishStateMessage.setText(R.string.label_landing_message_add_card)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
