/*
 * Full-screen viewer for one entry of the media list in the activity-shared EditCollectionVM,
 * chosen by the "position" argument. onCreateView saves the host window's flags, status bar
 * colour, system UI visibility and cutout mode, then switches the window to edge-to-edge full
 * screen. onDestroyView puts those saved values back, so the two methods must stay paired. A
 * single tap navigates up. A double tap toggles between minimum and medium zoom and slides the
 * menu out of view or back in.
 */
package com.ixrorix.chinese.collectionCard.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.UriUtils
import com.ixrorix.chinese.base.BaseFragmentBeta
import com.ixrorix.chinese.collectionCard.viewModel.EditCollectionVM
import com.ixrorix.education.databinding.FragmentViewPhotoBinding
import java.io.File

class ViewPhotoFragment : BaseFragmentBeta<FragmentViewPhotoBinding>() {
    private val bind get() = _binding!!
    /**
     * Null when the fragment has no arguments, in which case the observer never loads an image.
     */
    private var position: Int? = null
    // The host window's settings from before onCreateView changed them, put back in onDestroyView.
    private var oldCutoutMode = 0
    private var oldFlags = 0
    private var oldStatusBarColor = 0
    private var oldSystemUiVisibility = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt gives 0 if the bundle exists but lacks the key, so the first item is shown.
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // These flags change the host activity's window, not just this fragment's view, until
        // onDestroyView puts them back.
        requireActivity().window.apply {
            oldFlags = attributes.flags
            oldStatusBarColor = statusBarColor
            oldSystemUiVisibility = decorView.systemUiVisibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                oldCutoutMode = attributes.layoutInDisplayCutoutMode
                // SHORT_EDGES (API 28+) lets the photo draw into the display cutout area.
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            statusBarColor = Color.TRANSPARENT
            // With a transparent status bar, this lays content beneath it so the image fills the
            // top edge.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        _binding = FragmentViewPhotoBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onDestroyView() {
        requireActivity().window.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode = oldCutoutMode
            }
            // The FLAG_FULLSCREEN mask limits the change to that one bit, setting it to whatever
            // oldFlags held; if it was clear before, it is cleared again.
            setFlags(oldFlags, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            statusBarColor = oldStatusBarColor
            decorView.systemUiVisibility = oldSystemUiVisibility
        }
        // The window is restored before super runs, while the fragment is still attached and
        // requireActivity still works.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bind.photoView.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                // This fires only when no second tap follows, so zooming with a double tap never
                // closes the viewer.
                findNavController().navigateUp()
                return true
            }

            override fun onDoubleTap(e: MotionEvent?): Boolean {
                if (e != null) {
                    val x = e.x
                    val y = e.y
                    val photoViewAttacher = bind.photoView.attacher
                    // At minimum scale, the photo zooms in to medium around the tap point and the
                    // menu slides down by its own height, leaving the screen. At any other scale,
                    // the photo zooms back to minimum and the menu returns to translationY 0.
                    if (photoViewAttacher.scale == photoViewAttacher.minimumScale) {
                        ObjectAnimator.ofFloat(
                            bind.menu, "translationY", bind.menu.height.toFloat()
                        ).apply {
                            duration = 350
                        }.start()
                        photoViewAttacher.setScale(
                            photoViewAttacher.mediumScale, x, y, true
                        )
                    } else {
                        ObjectAnimator.ofFloat(
                            bind.menu, "translationY", 0f
                        ).apply {
                            duration = 350
                        }.start()
                        photoViewAttacher.setScale(
                            photoViewAttacher.minimumScale, x, y, true
                        )
                    }


                }
                return true
            }

            // Consumes every event within the double-tap gesture.
            override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                return true
            }
        })
        // Scoped to the activity, so this is the same instance and list that the hosting screen
        // fills.
        val activityData by activityViewModels<EditCollectionVM>()
        activityData.mediaList.observe(viewLifecycleOwner) { list ->
            position?.let { pos ->
                list[pos].also { mediaInfo ->
                    mediaInfo.path.also { p ->
                        if (mediaInfo.saved) {
                            val file = File(p)
                            val uri = UriUtils.file2Uri(file)
                            bind.photoView.setImageURI(uri)
                        } else {
                            bind.photoView.setImageURI(Uri.parse(p))
                        }
                    }
                }
            }


        }
    }
}
