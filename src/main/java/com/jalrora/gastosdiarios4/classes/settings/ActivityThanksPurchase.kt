/*
 * Shows a thank-you screen after a purchase, with the plan name and end date read from the
 * launching intent's extras. It plays KonfettiView animations over the screen. The heart drawable
 * is wrapped once into drawableShape in onCreate and reused by every effect, so it must be built
 * before the first startKonfetti call. counter steps through four effects: the first plays on open
 * and each tap on the check image plays the next.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.PartyFactory
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.KonfettiView

class ActivityThanksPurchase : AppCompatActivity() {

    private lateinit var konfettiView: KonfettiView
    private lateinit var drawableShape: Shape.DrawableShape

    /**
     * counter is the index of the next effect, from 0 to 3, and it wraps back to 0.
     */
    private var counter: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thanks_purchase)
        BackNavigation.register(this) { onBackAction() }

        // Without extras, type falls back to 0, which shows plan_free, and dateFinish falls back
        // to "". An absent "type" key in present extras also reads as 0 through Bundle.getInt.
        var type: Int? = intent.extras?.getInt("type")
        var dateFinish: String? = intent.extras?.getString("date_finish")
        if (type == null) type = 0
        if (dateFinish == null) dateFinish = ""

        // trimIndent drops the first and last blank lines and the common indent, leaving two
        // lines: the finish label, then the date.
        val textSubscriptionDuration = ("\n" +
                "         ${getString(R.string.plan_subscription_finish)}\n" +
                "         $dateFinish\n" +
                "         ").trimIndent()
        val textSubscription: TextView = findViewById(R.id.textSubscription)
        val textPlan: TextView = findViewById(R.id.textPlan)
        textSubscription.text = textSubscriptionDuration
        textPlan.setText(getPlanName(type))
        // 1200 is the plan_forever case in getPlanName, so no end date is shown for it.
        if (type == 1200) textSubscription.visibility = View.GONE

        val drawable = ContextCompat.getDrawable(this, R.drawable.icon_heart)
        // requireNotNull throws an IllegalArgumentException if the drawable cannot be loaded.
        val drawableRed: Drawable = requireNotNull(drawable)

        // konfetti 2.0.2 (the served version) takes the drawable itself and sizes it on its own.
        drawableShape = Shape.DrawableShape(drawableRed, true)
        konfettiView = findViewById(R.id.konfettiView)

        startKonfetti()

        findViewById<View>(R.id.imageCheck).setOnClickListener(this::onCheckClick)
        findViewById<View>(R.id.buttonContinue).setOnClickListener(this::onContinueClick)
    }

    private fun onBackAction() {
        closeActivity()
    }

    private fun onContinueClick(view: View) {
        closeActivity()
    }

    private fun onCheckClick(view: View) {
        startKonfetti()
    }

    /**
     * Any type not listed, such as 6, falls through to plan_free.
     */
    private fun getPlanName(int: Int): Int {
        return when (int) {
            1 -> R.string.plan_monthly
            12 -> R.string.plan_yearly
            1200 -> R.string.plan_forever
            else -> R.string.plan_free
        }
    }

    /**
     * On open, counter 0 plays party. Later taps play explode, parade and rain, and after rain at
     * 3 the counter resets, so party plays again.
     */
    private fun startKonfetti() {
        when (counter) {
            0 -> party()
            1 -> explode()
            2 -> parade()
            3 -> rain()
        }
        counter = if (counter >= 3) {
            0
        } else counter + 1
    }

    private fun party() {
        // party emits 50 pieces per second for 5 seconds from a line along the top edge. Each
        // piece lives 2000 ms and is either a thin rectangle or the heart.
        val emitterConfig = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(50)
        val party = PartyFactory(emitterConfig)
            .angle(270)
            .spread(90)
            .setSpeedBetween(1f, 5f)
            .timeToLive(2000L)
            .shapes(Shape.Rectangle(0.2f), drawableShape)
            .sizes(Size(12, 5f, 0.2f))
            .position(0.0, 0.0, 1.0, 0.0)
            .build()
        konfettiView.start(party)
    }

    private fun explode() {
        // explode is a single burst capped at 100 pieces, released within 100 ms in all
        // directions. It starts from the middle of the width, 30% down the view.
        val emitterConfig = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(100)
        val party = PartyFactory(emitterConfig)
            .spread(360)
            .shapes(listOf(Shape.Square, Shape.Circle, drawableShape))
            .colors(mutableListOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
            .setSpeedBetween(0f, 30f)
            .position(Position.Relative(0.5, 0.3))
            .build()
        konfettiView.start(party)
    }

    private fun parade() {
        val colorGreen = 0xb48def
        val colorYellow = 0xf4306d
        val colorRed = 0xff726d
        val colorBlue = 0xfce18a
        val colors: MutableList<Int> = mutableListOf(colorBlue, colorRed, colorYellow, colorGreen)
        // The same emitter config drives two streams from the middle of the left and right edges.
        // Their angles, -45 and 225, mirror each other.
        val emitterConfig = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(30)
        val partyLeft = PartyFactory(emitterConfig)
            .angle(-45)
            .spread(30)
            .shapes(listOf(Shape.Square, Shape.Circle, drawableShape))
            .colors(colors)
            .setSpeedBetween(10f, 30f)
            .position(Position.Relative(0.0, 0.5))
            .build()
        val partyRight = PartyFactory(emitterConfig)
            .angle(225)
            .spread(30)
            .shapes(listOf(Shape.Square, Shape.Circle, drawableShape))
            .colors(colors)
            .setSpeedBetween(10f, 30f)
            .position(Position.Relative(1.0, 0.5))
            .build()
        konfettiView.start(partyLeft, partyRight)
    }

    private fun rain() {
        // rain emits 100 pieces per second for 5 seconds. Each piece starts at a random point
        // between the top-left and top-right corners, given by between.
        val emitterConfig = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(100)
        val party = PartyFactory(emitterConfig)
            .angle(90)
            .spread(360)
            .shapes(listOf(Shape.Square, Shape.Circle, drawableShape))
            .colors(mutableListOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
            .setSpeedBetween(0f, 15f)
            .position(Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)))
            .build()
        konfettiView.start(party)
    }
}
