/*
 * Declares the sealed onboarding step type, which is serialized only through
 * OnboardingStepSerializer.
 */
package com.cyvodex.ad

import kotlinx.serialization.Serializable

@Serializable(with = OnboardingStepSerializer::class)
sealed class OnboardingStep
