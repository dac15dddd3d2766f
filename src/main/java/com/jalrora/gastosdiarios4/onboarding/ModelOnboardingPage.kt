package com.jalrora.gastosdiarios4.onboarding

// Datos de una página del onboarding.
data class ModelOnboardingPage(
    val title: Int,
    val body: Int,
    val image: Int
)
