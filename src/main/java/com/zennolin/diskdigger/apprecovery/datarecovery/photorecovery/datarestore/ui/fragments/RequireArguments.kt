/*
 * Supplies the fragment's argument bundle on demand, throwing IllegalStateException instead of
 * returning null when none is set.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

public class RequireArguments(private val fragment: Fragment) : Function0<Bundle> {
  public override operator fun invoke(): Bundle {
    val args = fragment.arguments
    if (args != null) return args
    throw IllegalStateException("Fragment $fragment has null arguments")
  }
}
