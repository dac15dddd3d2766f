/*
 * Shows the final onboarding screen and plays confetti on a KonfettiView. onCreate calls
 * setKonfetti, which loads the heart drawable as a confetti shape and then calls startKonfetti.
 * startKonfetti resets the counter and runs playKonfettiSequence, which fires one burst plus rain
 * and reposts itself on the main-thread handler until KONFETTI_REPEAT_COUNT rounds have played.
 * Tapping the image restarts the sequence from zero, the button closes the screen with a fade, and
 * onDestroy removes any pending repost.
 */
package com.jalrora.gastosdiarios4.onboarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Theme
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.PartyFactory
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.KonfettiView

// Activity que muestra la pantalla final del onboarding.
class ActivityOnboardingComplete : AppCompatActivity() {

    /**
     * Bound to the main looper, so reposted rounds run on the UI thread where konfettiView may be
     * touched.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in setKonfetti before the first playKonfetti; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var konfettiView: KonfettiView
    private lateinit var drawableShape: Shape.DrawableShape
    /**
     * Number of rounds already played in the current sequence.
     */
    private var konfettiCounter = 0

    /**
     * One shared instance, so removeCallbacks can cancel exactly the pending repost.
     */
    private val konfettiRunnable = Runnable { playKonfettiSequence() }

    // Processes the close action from the current screen.
    private fun onCloseClick() {
        closeActivity(this, R.anim.fade_in, R.anim.fade_out)
    }

    // Lanza una ráfaga central y una lluvia desde el borde superior.
    private fun playKonfetti() {
        // The burst emits at most 90 particles within 140 ms. The rain emits 35 per second for 2.2
        // s, roughly 77 particles.
        val burstConfig: EmitterConfig = Emitter(140L, TimeUnit.MILLISECONDS).max(90)
        val rainConfig: EmitterConfig = Emitter(2_200L, TimeUnit.MILLISECONDS).perSecond(35)
        val colors = mutableListOf(
            0xA75DE8,
            0x009CDE,
            0x0EB594,
            0xFFD500
        )

        // Spreads from a point centred horizontally, a third of the way down the view, in all
        // directions.
        val burst: Party = PartyFactory(burstConfig)
            .spread(360)
            .colors(colors)
            .shapes(
                listOf(
                    Shape.Square,
                    Shape.Circle,
                    drawableShape
                )
            )
            .sizes(Size(10, 4f, 0.25f))
            .setSpeedBetween(4f, 24f)
            .timeToLive(1_600L)
            .position(Position.Relative(0.5, 0.34))
            .build()

        // Particles spawn anywhere along the top edge, between the left and right corners. A
        // spread of 360 means the 90 angle does not narrow the direction.
        val rain: Party = PartyFactory(rainConfig)
            .angle(90)
            .spread(360)
            .colors(colors)
            .shapes(
                listOf(
                    Shape.Square,
                    Shape.Circle,
                    drawableShape
                )
            )
            .sizes(Size(8, 3f, 0.2f))
            .setSpeedBetween(1f, 12f)
            .timeToLive(1_800L)
            .position(Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)))
            .build()

        // Each call adds new parties to the view, so rounds posted 700 ms apart can overlap on
        // screen.
        konfettiView.start(burst, rain)
    }

    // Repite el confeti hasta KONFETTI_REPEAT_COUNT veces.
    private fun playKonfettiSequence() {
        // Trace: the first call raises the counter to 1 and posts again, and so on until the fifth
        // call raises it to 5 and stops. That gives 5 rounds, with the last starting 2.8 s after
        // the first.
        playKonfetti()
        konfettiCounter += 1
        if (konfettiCounter < KONFETTI_REPEAT_COUNT) {
            handler.postDelayed(konfettiRunnable, KONFETTI_REPEAT_DELAY)
        }
    }

    // Prepara la figura de corazón y arranca el confeti.
    private fun setKonfetti() {
        // Throws IllegalStateException if the drawable cannot be loaded.
        val drawable = ContextCompat.getDrawable(this, R.drawable.icon_heart)
            ?: error("Required value was null.")
        drawableShape = Shape.DrawableShape(drawable, true)

        konfettiView = findViewById(R.id.konfettiView)
        // Must run after konfettiView and drawableShape are assigned above.
        startKonfetti()
        findViewById<View>(R.id.imageOnboarding).setOnClickListener {
            onKonfettiClick()
        }
    }

    private fun onKonfettiClick() {
        startKonfetti()
    }

    // Reinicia la secuencia de confeti desde cero.
    private fun startKonfetti() {
        // Cancelling first keeps repeated taps from starting a second chain of reposts alongside
        // the first.
        handler.removeCallbacks(konfettiRunnable)
        konfettiCounter = 0
        playKonfettiSequence()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_complete)
        // findViewById returns null when the layout has no layoutFooter, and then layoutText
        // receives the insets.
        EdgeToEdgeInsets.applyBottomContent(
            findViewById<View?>(R.id.layoutFooter) ?: findViewById(R.id.layoutText)
        )
        val theme = Theme(this)
        theme.setLightStatusBar(theme.isModeLight())
        setKonfetti()
        findViewById<Button>(R.id.buttonUnderstood).setOnClickListener {
            onCloseClick()
        }
    }

    // Detiene las repeticiones pendientes.
    override fun onDestroy() {
        // Without this, a posted round could run after the activity is destroyed.
        handler.removeCallbacks(konfettiRunnable)
        super.onDestroy()
    }

    companion object {
        private const val KONFETTI_REPEAT_COUNT = 5
        private const val KONFETTI_REPEAT_DELAY = 700L
    }
}
