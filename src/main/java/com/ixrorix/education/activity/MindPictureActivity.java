/*
 * Shows a list of mind-map pictures in a pager that cannot be swiped, with one fragment per entry
 * that startUp passes in. A drawer list and the last/next buttons jump between entries. The
 * activity's position field is the shared cursor: each change is followed by setCurrentItem, a
 * recolouring of the buttons and a rebind of the drawer rows. Each NewFragment fetches its word
 * data with Retrofit, then shows the picture from a cached file or downloads it with the OSS SDK
 * on a worker thread and signals a main-thread Handler. A word is played through a MediaPlayer,
 * and its phonetic symbol drawn, when its region is tapped or during sequential playback, which
 * the adapter's setPrimaryItem stops when the page changes.
 */
package com.ixrorix.education.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.DateBean;
import com.ixrorix.education.bean.MindListBean;
import com.ixrorix.education.bean.MindPosBean;
import com.ixrorix.education.bean.WordsBean;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.education.utils.TestSecConverter;
import com.ixrorix.education.view.ForbidTouchViewpager;
import com.ixrorix.education.view.ProgressBarCircle;
import com.ixrorix.education.view.TouchEventImageView;
import com.ixrorix.math.api.Api;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Expects the extras written by startUp; mindList must be non-null, because the pager, the drawer
 * and setTextColor all size against it.
 */
public class MindPictureActivity extends BaseActivity implements View.OnClickListener {
	private ImageView menu;
	private LinearLayout leftLayout;
	private DrawerLayout drawerLayout;
	private RecyclerView menuList;
	private MenuAdapter menuAdapter;
	private List<MindListBean.DataEntity> mindList;
	/**
	 * Index of the shown entry in mindList, kept within 0..size-1 by the last/next guards and by
	 * drawer rows, which pass only indexes of bound items.
	 */
	private int position;
	private ImageView back;
	private ImageView play;
	private TextView last;
	private TextView next;
	/**
	 * True while sequential word playback started from the play button is running; it is cleared,
	 * and the icon set back, on a page switch or when the fragment reports the end of its word
	 * list.
	 */
	private boolean isPlaySequence = false;

	ForbidTouchViewpager mindPager;
	private MindFragmentAdapter mindFragmentAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mindpicture);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// layoutInDisplayCutoutMode exists only from API 28; SHORT_EDGES lets the fullscreen
		// content extend into a display cutout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		// Falls back to the first entry when the extra is absent.
		position = getIntent().getIntExtra("position", 0);
		mindList = (List<MindListBean.DataEntity>) getIntent().getSerializableExtra("data");

		drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		leftLayout = (LinearLayout) findViewById(R.id.rl_left);
		menu = (ImageView) findViewById(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(leftLayout);
			}
		});


		menuList = (RecyclerView) findViewById(R.id.menu_list);

		menuList.setLayoutManager(new LinearLayoutManager(this));
		menuAdapter = new MenuAdapter(this);
		menuList.setAdapter(menuAdapter);

		play = findViewById(R.id.play);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The adapter forwards to the shown fragment's play(), which starts or stops its
				// sequence, so the flag and the icon are flipped to match.
				mindFragmentAdapter.playCircle();
				if (!isPlaySequence) {
					isPlaySequence = true;
					Glide.with(MindPictureActivity.this).load(R.drawable.pause).into(play);
				} else {
					isPlaySequence = false;
					Glide.with(MindPictureActivity.this).load(R.drawable.play).into(play);
				}
			}
		});
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		last = findViewById(R.id.last);
		last.setOnClickListener(this);
		next = findViewById(R.id.next);
		next.setOnClickListener(this);

		mindPager = findViewById(R.id.mind_detail);
		mindFragmentAdapter = new MindFragmentAdapter(getSupportFragmentManager());
		mindPager.setAdapter(mindFragmentAdapter);
		// Keeps one page on each side alive, so the neighbours fetch their data and picture before
		// they are shown.
		mindPager.setOffscreenPageLimit(1);
		mindPager.setCurrentItem(position);
		setTextColor();
	}

	/**
	 * The list is cast to Serializable, so the caller must pass an implementation such as
	 * ArrayList; any other list throws ClassCastException here.
	 */
	public static void startUp(Context context, int position, List<MindListBean.DataEntity> mindList) {
		Intent intent = new Intent(context, MindPictureActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("data", (Serializable) mindList);
		context.startActivity(intent);
	}

	/**
	 * Runs after every change of position; a value outside 0..size-1 matches no branch and leaves
	 * the colours unchanged. With three items, position 1 takes the first branch and both buttons
	 * are black.
	 */
	private void setTextColor() {
		// Last is grayed on the first page and next on the last page. With a single item the
		// position 0 branch applies, so both are grayed.
		if (position > 0 && position < mindList.size() - 1) {
			last.setTextColor(Color.parseColor("#000000"));
			next.setTextColor(Color.parseColor("#000000"));
		} else if (position == 0) {
			last.setTextColor(getResources().getColor(R.color.text_gray_light));
			next.setTextColor(mindList.size() > 1 ? Color.parseColor("#000000") : getResources().getColor(R.color.text_gray_light));
		} else if (position == (mindList.size() - 1)) {
			last.setTextColor(Color.parseColor("#000000"));
			next.setTextColor(getResources().getColor(R.color.text_gray_light));
		}
	}

	/**
	 * Drawer list of entry names with 1-based page numbers; only the row at the activity's
	 * position is highlighted, so every position change is followed by notifyDataSetChanged.
	 */
	class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
		private Context context;

		public MenuAdapter(Context mcontext) {
			this.context = mcontext;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_unit, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			holder.unit.setText(mindList.get(position).getName());
			// Builds a String, because passing an int to setText would be read as a resource id;
			// row 0 shows "1".
			holder.page.setText("" + (position + 1));
			// The parameter shadows the activity field, so the field is reached through
			// MindPictureActivity.this.
			if (position == MindPictureActivity.this.position) {
				holder.unit.setTextColor(Color.WHITE);
				holder.page.setTextColor(Color.WHITE);
				holder.itemView.setBackgroundDrawable(getSelectBackground());
			} else {
				holder.unit.setTextColor(getResources().getColor(R.color.colorBlack));
				holder.page.setTextColor(Color.parseColor("#999999"));
				holder.itemView.setBackgroundDrawable(getNormalBackground());
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the index captured at bind time, which still matches the row because
					// mindList is not modified here.
					MindPictureActivity.this.position = position;
					mindPager.setCurrentItem(MindPictureActivity.this.position);
					drawerLayout.closeDrawer(leftLayout);
					setTextColor();
					// Rebinds every row so that the old highlight is cleared and the new one
					// applied.
					notifyDataSetChanged();
				}
			});
		}

		/**
		 * Each call builds a new drawable, so rows do not share one mutable background.
		 */
		private GradientDrawable getNormalBackground() {

			GradientDrawable background = new GradientDrawable();//创建drawable

			background.setColor(Color.WHITE);

			return background;
		}

		private GradientDrawable getSelectBackground() {
			GradientDrawable background = new GradientDrawable();
			background.setColor(getResources().getColor(R.color.colorTheme));
			return background;
		}

		@Override
		public int getItemCount() {
			return mindList.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			private TextView unit;
			private TextView page;

			public ViewHolder(View itemView) {
				super(itemView);
				unit = (TextView) itemView.findViewById(R.id.unit);
				page = (TextView) itemView.findViewById(R.id.unit_page);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.last) {
			// On the first page the button does nothing, matching its greyed colour.
			if (position > 0) {
				position -= 1;
				mindPager.setCurrentItem(position);
				setTextColor();
				menuAdapter.notifyDataSetChanged();
				// Scrolls the drawer list so that the newly highlighted row is visible.
				menuList.scrollToPosition(position);
			}
		} else if (id == R.id.next) {
			if (position < mindList.size() - 1) {
				position += 1;
				mindPager.setCurrentItem(position);
				setTextColor();
				menuAdapter.notifyDataSetChanged();
				menuList.scrollToPosition(position);
			}
		} else if (id == R.id.back) {
			finish();
		}
	}

	/**
	 * Creates one NewFragment per entry and remembers the visible one in newFragment, which the
	 * play button reaches through playCircle.
	 */
	class MindFragmentAdapter extends FragmentPagerAdapter {
		/**
		 * Null until the pager first calls setPrimaryItem.
		 */
		NewFragment newFragment;

		public MindFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Only the entry's id is handed over; the fragment fetches everything else itself.
			return NewFragment.newInstance(mindList.get(position).getId());
		}

		public void playCircle() {

			newFragment.play();
		}

		@Override
		public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

			super.setPrimaryItem(container, position, object);
			if (newFragment != null && newFragment != object && isPlaySequence) {
				if (newFragment.isPlayCircle) {
					newFragment.play();
				}
				isPlaySequence = false;
				Glide.with(MindPictureActivity.this).load(R.drawable.play).into(play);
			}
			newFragment = (NewFragment) object;
			// Replaces the listener on each call, so the end-of-list callback reaches the activity
			// from the fragment that is shown.
			newFragment.setOnCircleListener(new NewFragment.onCircleListener() {
				@Override
				public void onEnd() {
					isPlaySequence = false;
					Glide.with(MindPictureActivity.this).load(R.drawable.play).into(play);
				}
			});
		}

		@Override
		public int getCount() {

			return mindList.size();
		}
	}

	/**
	 * Static with a factory, so the FragmentManager can recreate it and read the id back from its
	 * arguments.
	 */
	public static class NewFragment extends Fragment {

		private int id;
		private ProgressBarCircle progressBarCircle;
		private TouchEventImageView mindPicture;
		private MindPosBean mindPosBean;
		private MediaPlayer mediaPlayer;
		/**
		 * Pixel bounds of one word region, filled by setPosition for the index under test and read
		 * straight after by the touch handler.
		 */
		float left;
		float top;
		float right;
		float bottom;
		/**
		 * One row per word region, holding up to four strings for left, top, right and bottom as
		 * fractions of the view; null until data arrives, so earlier taps are ignored.
		 */
		private String[][] wordPos;
		/**
		 * Matches the word list by index, pairing each word with its phonetic symbol.
		 */
		List<WordsBean> wordsBeans = new ArrayList<>();
		private boolean isLand = false;

		//加载完成
		private Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				progressBarCircle.setVisibility(View.GONE);
				if (getContext() == null) return false;
				File file = getMindPictureFile();
				// After a failed download the file has been deleted, so the message only hides the
				// spinner.
				if (file != null && file.isFile()) {
					Glide.with(getContext()).load(file.getAbsoluteFile())
							.fitCenter()//自适应
							.into(mindPicture);
				}
				return false;
			}
		});
		private onDownloadDoneListener listener;

		public static NewFragment newInstance(int id) {
			NewFragment fragment = new NewFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Registers setSetting for progress events; undone in onDestroy.
			EventBus.getDefault().register(this);
			id = getArguments().getInt("id");
			Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
			int ori = mConfiguration.orientation; //获取屏幕方向
			// Read once at creation and passed to drawPhonetic with each symbol.
			isLand = ori == Configuration.ORIENTATION_LANDSCAPE ? true : false;
		}

		@Nullable
		@Override
		public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.layout_mindpicture, container, false);
			mindPicture = view.findViewById(R.id.mind_picture);
			mindPicture.setScaleAble(true);
			mindPicture.setOnTouchPointListener(new TouchEventImageView.onTouchListener() {
				@Override
				public void touch(float x, float y) {

					// The view reports fractions of its size; scaling to pixels matches
					// setPosition. Example: width 1000 and x 0.25 give 250, inside a region from
					// 0.2 (200) to 0.3 (300).
					x = x * mindPicture.getWidth();
					y = y * mindPicture.getHeight();
					if (wordPos == null) return;
					// Every region containing the point is handled; with overlaps the last one's
					// audio plays, since playMp resets the player.
					for (int i = 0; i < wordPos.length; i++) {
						setPosition(i);
						if (x > left && x < right && y > top && y < bottom) {
							mindPicture.drawPhonetic(true, isLand, i, wordsBeans.get(i).getSymbol());
							nowPlay = i;
							// Assumes word i of the word list belongs to region i.
							playMp(mindPosBean.getData().get(0).getMindimage_wordlist().get(nowPlay));
						}
					}
				}

				@Override
				public void scale(float scale) {

				}
			});
			progressBarCircle = view.findViewById(R.id.progresscircle);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Chains sequential playback: each finished clip advances nowPlay and starts
					// the next one until playCircle reaches the end.
					if (isPlayCircle) {
						nowPlay++;
						playCircle();
					}
				}
			});
			// Starts the asynchronous fetch each time the view is created, so a recreated view
			// reloads its data.
			getPos();
			return view;
		}

		/**
		 * True while sequential playback runs; play() toggles it, and the completion listener
		 * keeps the chain going only while it is set.
		 */
		boolean isPlayCircle = false;
		/**
		 * Index of the current word; it is kept after a stop, so the next start resumes there.
		 */
		int nowPlay = 0;

		/**
		 * Example with three words: after the third clip ends, nowPlay is 3, so the flag is
		 * cleared and onEnd resets the activity's button.
		 */
		public void playCircle() {
			isPlayCircle = true;
			if (nowPlay >= mindPosBean.getData().get(0).getMindimage_wordlist().size()) {
				isPlayCircle = false;
				circleListener.onEnd();
				return;
			}
			playMp(mindPosBean.getData().get(0).getMindimage_wordlist().get(nowPlay));
			mindPicture.drawPhonetic(true, isLand, nowPlay, wordsBeans.get(nowPlay).getSymbol());
		}

		/**
		 * Toggles sequential playback and returns quietly until word data has arrived. When
		 * nowPlay has run past the list, for example 3 of 3, it restarts at 0.
		 */
		public void play() {
			if (mindPosBean == null || mindPosBean.getData() == null || mindPosBean.getData().size() == 0
					|| mindPosBean.getData().get(0).getMindimage_wordlist() == null) {
				return;
			}

			if (nowPlay >= mindPosBean.getData().get(0).getMindimage_wordlist().size()) {
				nowPlay = 0;
			}
			if (!isPlayCircle) {
				playCircle();
			} else {
				isPlayCircle = false;
				// Halts the current clip; with the flag cleared no next word follows, and nowPlay
				// stays for a later resume.
				mediaPlayer.reset();
			}
		}

		/**
		 * Set by the adapter when this fragment becomes the shown page.
		 */
		onCircleListener circleListener;

		public void setOnCircleListener(onCircleListener circleListener) {
			this.circleListener = circleListener;
		}

		public interface onCircleListener {
			void onEnd();
		}

		/**
		 * Retrofit delivers the callback on the main thread, so the response handler may update
		 * the views.
		 */
		public void getPos() {//获取单元数据

			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl("http://203.0.113.10:8003/")
					.client(Api.newJsonClient(getContext()))
					.addConverterFactory(GsonConverterFactory.create())
					.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
					.build();
			BookInterface bookInterface = retrofit.create(BookInterface.class);
			Call<MindPosBean> call = bookInterface.getMindPos("v1/mindimage-and-word-data/detail", id);
			call.enqueue(new Callback<MindPosBean>() {
				@Override
				public void onResponse(Call<MindPosBean> call, Response<MindPosBean> response) {
					mindPosBean = response.body();
					// An empty body or no data leaves nothing shown, and play() stays a no-op.
					if (mindPosBean == null || mindPosBean.getData() == null || mindPosBean.getData().size() == 0) {
						return;
					}
					// Clears any picture from an earlier load before the new one is fetched.
					mindPicture.setImageDrawable(null);
					setMindPicture(mindPosBean.getData().get(0).getMindimage_oss());
					// The download thread calls onDone, which posts to the handler so the display
					// happens on the main thread.
					setOnDownloadDoneListener(new onDownloadDoneListener() {
						@Override
						public void onDone() {
							handler.sendEmptyMessage(0);
						}
					});
					if (mindPosBean.getData().get(0).getMindimage_wordlist() != null && mindPosBean.getData().get(0).getMindimage_wordlist().size() > 0) {
						wordsBeans.clear();
						for (int i = 0; i < mindPosBean.getData().get(0).getMindimage_wordlist().size(); i++) {
							wordsBeans.add(new WordsBean(mindPosBean.getData().get(0).getMindimage_wordlist().get(i)));
							// Symbol i is attached to word i, by index.
							if (mindPosBean.getData().get(0).getMindimage_usphone() != null && mindPosBean.getData().get(0).getMindimage_usphone().size() > 0) {
								wordsBeans.get(i).setSymbol(mindPosBean.getData().get(0).getMindimage_usphone().get(i));
							}
						}
					}
					if (mindPosBean.getData().get(0).getMindimage_wordpos() != null && mindPosBean.getData().get(0).getMindimage_wordpos().size() > 0) {
						mindPicture.setPos(mindPosBean.getData().get(0).getMindimage_wordpos());
						// The second dimension is 4, for left, top, right and bottom.
						wordPos = new String[mindPosBean.getData().get(0).getMindimage_wordpos().size()][4];
						for (int i = 0; i < mindPosBean.getData().get(0).getMindimage_wordpos().size(); i++) {
							String[] parts = mindPosBean.getData().get(0).getMindimage_wordpos().get(i).split(",");
							for (int j = 0; j < parts.length; j++) {
								// Round-trips each part through Float, so " 0.5" becomes "0.5" and
								// "1" becomes "1.0"; a non-numeric part throws
								// NumberFormatException.
								wordPos[i][j] = String.valueOf(Float.valueOf(parts[j]));
							}
						}
					}
				}

				@Override
				public void onFailure(Call<MindPosBean> call, Throwable t) {
					Log.i("request_failure", "" + t.getMessage());
				}
			});
		}

		/**
		 * Cache path is the app's files directory plus "mindpicture" and the entry name with
		 * ".jpg"; the canonical-path check returns null for a name such as "../x" that would
		 * resolve outside that directory.
		 */
		private File getMindPictureFile() {
			if (getContext() == null) return null;
			File dir = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + "mindpicture");
			File file = new File(dir, mindPosBean.getData().get(0).getName() + ".jpg");
			try {
				if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
					return null;
				}
			} catch (IOException e) {
				return null;
			}
			return file;
		}

		/**
		 * A cached file is shown directly; otherwise the object named by url is downloaded,
		 * decoded and written to the cache file.
		 */
		private void setMindPicture(String url) {
			final File file = getMindPictureFile();
			if (file == null) {
				progressBarCircle.setVisibility(View.GONE);
				return;
			}
			if (file.isFile()) {
				Glide.with(getContext()).load(file.getAbsoluteFile())
						.fitCenter()//自适应
						.into(new SimpleTarget<Drawable>() {
							@Override
							public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
								progressBarCircle.setVisibility(View.GONE);
								mindPicture.setImageDrawable(resource);
							}

							@Override
							public void onLoadStarted(@Nullable Drawable placeholder) {
								super.onLoadStarted(placeholder);
								progressBarCircle.setVisibility(View.VISIBLE);
							}
						});
			} else {
				progressBarCircle.setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Credentials stored in shared preferences are wrapped as a federation
						// token for the OSS client.
						String ak = SharedPreferencesUtils.getString(getContext(), "ak");
						String sk = SharedPreferencesUtils.getString(getContext(), "sk");
						String token = SharedPreferencesUtils.getString(getContext(), "token");
						String expiration = SharedPreferencesUtils.getString(getContext(), "expiration");
						OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {
							@Override
							public OSSFederationToken getFederationToken() {
								return new OSSFederationToken(ak, sk, token, expiration);
							}
						};
						//OSS开放服务引导地址
						OSS oss = new OSSClient(getContext(), Api.url("https://oss-cn-hangzhou.aliyuncs.com"), credetialProvider);
						GetObjectRequest get = new GetObjectRequest("za-crypt", url);
						OSSAsyncTask<GetObjectResult> task = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
							@Override
							public void onSuccess(GetObjectRequest request, GetObjectResult result) {
								Log.d("asyncGetObject", "DownloadSuccess");
								Log.d("Content-Length", "" + result.getContentLength());
								int len;
								long sum = 0;
								long total = result.getContentLength();
								FileOutputStream fout = null;
								try {
									// Opening the stream truncates any existing file at this path.
									fout = new FileOutputStream(file);
									//读取输入流数据

									byte[] code = FileUtils.inputStream2byte(result.getObjectContent());
									byte[] code2 = TestSecConverter.decode2(code);
									InputStream inputStream;
									// When decode2 returns null, the fetched bytes are copied as they
									// are instead of the decoded bytes.
									if (code2 != null) {
										inputStream = new ByteArrayInputStream(code2);
									} else {
										inputStream = new ByteArrayInputStream(code);
									}
									byte[] buffer = new byte[2 * 1024];
									while ((len = inputStream.read(buffer)) != -1) {
										fout.write(buffer, 0, len);
										sum += len;
										// Progress is in degrees: the percent is truncated to an
										// int, then multiplied by 3.6. Example: 512 of 2048 bytes
										// gives 25, and 25 × 3.6 gives 90.
										progressBarCircle.setProgress((float) ((int) (sum * 1.0f / total * 100.0f) * 3.6));
									}
									if (inputStream != null)
										inputStream.close();
									fout.close();
									// Display goes through the listener and the handler, not
									// through Glide on this thread.
									listener.onDone();
								} catch (Exception e) {
									e.printStackTrace();
									if (fout != null) {
										try {
											fout.close();
										} catch (IOException ignored) {
										}
									}
									// Removes a partial file, so the isFile check does not later
									// take it for a cached picture.
									file.delete();
									handler.sendEmptyMessage(0);
								}
							}

							@Override
							public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
								// 请求异常
								if (clientExcepion != null) {
									// 本地异常如网络异常等
									clientExcepion.printStackTrace();
								}
								if (serviceException != null) {
									// 服务异常
									Log.e("ErrorCode", serviceException.getErrorCode());
									Log.e("RequestId", serviceException.getRequestId());
									Log.e("HostId", serviceException.getHostId());
									Log.e("RawMessage", serviceException.getRawMessage());
								}
								// Hides the spinner; with no file, nothing is displayed.
								handler.sendEmptyMessage(0);
							}
						});
						try {
							// Blocks this worker thread until the task ends; errors reported here
							// are only printed, since the callback has already dealt with them.
							task.getResult();
							task.waitUntilFinished();
						} catch (ClientException e) {
							e.printStackTrace();
						} catch (ServiceException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

		}

		public void setOnDownloadDoneListener(onDownloadDoneListener listener) {
			this.listener = listener;
		}

		public interface onDownloadDoneListener {
			void onDone();
		}

		/**
		 * Converts the stored fractions of region i to pixels using the view's current size.
		 * Example: 0.1 on a 800-pixel-wide view gives left 80.
		 */
		public void setPosition(int i) {
			left = Float.parseFloat(wordPos[i][0]) * mindPicture.getWidth();
			top = Float.parseFloat(wordPos[i][1]) * mindPicture.getHeight();
			right = Float.parseFloat(wordPos[i][2]) * mindPicture.getWidth();
			bottom = Float.parseFloat(wordPos[i][3]) * mindPicture.getHeight();
		}

		@Subscribe(threadMode = ThreadMode.MAIN)//订阅方法
		public void setSetting(DateBean dateBean) {
			String[] msgs = dateBean.getMsg().split("\\.");
			if (mindPosBean != null && mindPosBean.getData().get(0).getId() == Integer.parseInt(msgs[0])) {
				progressBarCircle.setProgress((float) (dateBean.getCode() * 3.6));
			}
		}

		private void playMp(String word) {

			// The audio is streamed from a dictionary voice endpoint built from the word text.
			String uri = "http://dict.youdao.com/dictvoice?audio=" + word + "&le=eng";

			// Stops a clip still playing before the player is reset for the new source.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}

			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(uri);
				// Preparing asynchronously keeps network buffering off the main thread; the clip
				// starts in onPrepared.
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();//执行播放的方法
					}
				});//音频准备好,可以播放的方法
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
			}
			EventBus.getDefault().unregister(this);//解除订阅
		}

		@Override
		public void onDestroyView() {

			super.onDestroyView();
			mindPicture.setImageDrawable(null);
			System.gc();
		}
	}
}
