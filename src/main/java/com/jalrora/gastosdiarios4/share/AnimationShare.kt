/*
 * Drives a share-progress screen in two calls. startAnimationSending swaps the content layout for
 * the animation layout, fills in the service icon, description and email, and adds a
 * CircleSurfaceView. startAnimationFinished then sets a success or failure badge and plays a 500
 * ms set. In it the service icon and circle fade and shrink while the badge grows in. At the end
 * the close button is shown, the circle is destroyed and the callback runs. service picks the
 * icon, color and description; theme only affects service 0. startAnimationSending is expected to
 * run first, since it creates the circle that getAnimators targets.
 */
package com.jalrora.gastosdiarios4.share

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import unnamed.ConcatUtils

class AnimationShare(
    private val context: Context,
    private val service: Int,
    private val theme: Int,
    private val root: View
) {

    private val textTitle: TextView = root.findViewById(R.id.textTitle)
    private val textDescription: TextView = root.findViewById(R.id.textDescription)
    private val textEmail: TextView = root.findViewById(R.id.textEmail)
    private val buttonClose2: Button = root.findViewById(R.id.buttonClose2)
    private val imageService: ImageView = root.findViewById(R.id.imageService)
    /**
     * Null until startAnimationSending creates it. It is destroyed when the finish animation ends,
     * but the reference itself is not cleared.
     */
    private var circleSurfaceView: CircleSurfaceView? = null
    private val imageCheck: ImageView = root.findViewById(R.id.imageCheck)
    private val layoutAnimation: LinearLayout = root.findViewById(R.id.layoutAnimation)
    private val layoutContent: ConstraintLayout = root.findViewById(R.id.layoutContent)
    private val layoutContentAnimation: ConstraintLayout = root.findViewById(R.id.layoutContentAnimation)

    private val functions = Functions(context)

    /**
     * The icon and circle animators give only an end value, so each starts from the view's current
     * alpha or scale and ends at alpha 0 and half size. The check animators give both ends: scale
     * 3 to 1 and alpha 0 to 1, so the badge shrinks into place while fading in.
     */
    private fun getAnimators(): List<Animator> {

        val animators: MutableList<Animator> = ArrayList()

        // Service
        animators.add(ObjectAnimator.ofFloat(imageService, "alpha", 0f))
        animators.add(ObjectAnimator.ofFloat(imageService, "scaleX", .5f))
        animators.add(ObjectAnimator.ofFloat(imageService, "scaleY", .5f))

        // Circle
        animators.add(ObjectAnimator.ofFloat(circleSurfaceView, "alpha", 0f))
        animators.add(ObjectAnimator.ofFloat(circleSurfaceView, "scaleX", .5f))
        animators.add(ObjectAnimator.ofFloat(circleSurfaceView, "scaleY", .5f))

        // Check
        animators.add(ObjectAnimator.ofFloat(imageCheck, "scaleX", 3f, 1f))
        animators.add(ObjectAnimator.ofFloat(imageCheck, "scaleY", 3f, 1f))
        animators.add(ObjectAnimator.ofFloat(imageCheck, "alpha", 0f, 1f))

        return animators
    }

    /**
     * Returns a color resource id, not a color value. Service 0 gives grey_900 when theme is 0 and
     * white otherwise. For example, service 2 gives palette_blue and an unknown value such as 7
     * gives grey_500.
     */
    private fun getColorResource(): Int {

        return when (service) {
            0 -> { // Device
                if (theme == 0) {
                    R.color.grey_900
                } else {
                    R.color.white
                }
            }

            1 -> { // Email
                R.color.palette_red
            }

            2 -> { // Dropbox
                R.color.palette_blue
            }

            3 -> { // Google Drive
                R.color.palette_green
            }

            else -> {
                R.color.grey_500
            }
        }
    }

    /**
     * Builds the file_share text, a space, then the service name. For example, service 3 yields
     * file_share + " " + drive. Service 0 and every unknown value fall into else and use the
     * device text.
     */
    private fun getDescription(): String {

        var description = ConcatUtils.concat2(context.getString(R.string.file_share), " ")

        description = when (service) {
            1 -> ConcatUtils.concat2(description, context.getString(R.string.email))
            2 -> ConcatUtils.concat2(description, context.getString(R.string.dropbox))
            3 -> ConcatUtils.concat2(description, context.getString(R.string.drive))
            else -> ConcatUtils.concat2(description, context.getString(R.string.device))
        }

        return description
    }

    /**
     * Unlike getDescription, service 0 and unknown values differ here: 0 gives icon_device,
     * anything above 3 or negative gives icon_all_accounts.
     */
    private fun getIconResource(): Int {

        return when (service) {
            0 -> R.drawable.icon_device // Device
            1 -> R.drawable.icon_email // Email
            2 -> R.drawable.icon_dropbox // Dropbox
            3 -> R.drawable.icon_drive // Google Drive
            else -> R.drawable.icon_all_accounts
        }
    }

    /**
     * resourceText supplies the title only on success, and message always becomes the description.
     * c runs once the animation set ends.
     */
    fun startAnimationFinished(
        success: Boolean, message: String, resourceText: Int, c: () -> Unit,
    ) {

        // Defaults are the success look, a check on a green circle; the failure branch replaces
        // icon, shape and title.
        var pictureCheck = R.drawable.icon_check
        var shape = functions.getDrawableCircle(
            getHexadecimal(
                context,
                R.color.palette_green
            )
        )

        if (!success) {

            textTitle.text = context.getString(R.string.title_problem)
            pictureCheck = R.drawable.icon_close
            shape = functions.getDrawableCircle(
                getHexadecimal(
                    context,
                    R.color.palette_red
                )
            )
            // INVISIBLE rather than GONE hides the email on failure but keeps its space, so the
            // layout does not shift.
            textEmail.visibility = View.INVISIBLE

        } else {
            textTitle.text = context.getString(resourceText)
        }

        // Set
        imageCheck.setImageDrawable(functions.getDrawableIcon(getResourceName(context, pictureCheck), "#FFFFFF"))
        imageCheck.background = shape
        textDescription.text = message

        // Animations
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(getAnimators())
        animatorSet.duration = 500

        // Only the end is handled. Android also calls onAnimationEnd after a cancel, so the close
        // button and callback still run then.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                buttonClose2.visibility = View.VISIBLE
                circleSurfaceView?.destroy()
                c()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        })
        animatorSet.start()
    }

    fun startAnimationSending(email: String) {

        // GONE removes the content from layout, letting the animation container take its space.
        layoutContent.visibility = View.GONE
        layoutContentAnimation.visibility = View.VISIBLE

        textTitle.text = context.getString(R.string.message_wait)
        textTitle.gravity = Gravity.CENTER
        textDescription.text = getDescription()
        textEmail.text = email

        // Set
        val shape = functions.getDrawable(
            getIconResource(),
            getColorResource(),
            false
        )
        imageService.setImageDrawable(shape)

        // The circle uses the same color resource as the service icon, so both match for a given
        // service and theme.
        val view = CircleSurfaceView(context, getColorResource())
        circleSurfaceView = view
        layoutAnimation.addView(view)

        // Layout is requested on the container and the root after adding the circle, so the new
        // view is measured and placed.
        layoutAnimation.requestLayout()
        root.requestLayout()
    }
}
