package ui.fragment

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every View-based activity (BMA, FragmentHolderActivity): hosts SupportFragments.
 */
open class SupportActivity : AppCompatActivity()
