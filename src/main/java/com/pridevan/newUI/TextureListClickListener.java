/*
 * Click handler for the texture button: it highlights its own layout and, when the shell has more
 * than one model name, toggles the texture picker, rebuilding a scrolling column of icons each
 * time it is shown. Each icon is either a bitmap decoded from a file or a colour swatch, and gets
 * a TextureItemClickListener bound to its row index. Bitmaps from the previous picker are recycled
 * and cleared from the shared bitmapCache before new ones are added. With one model name or fewer,
 * the button's own layout is removed from bottomLayout instead.
 */
package com.pridevan.newUI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pridevan.sandesh.R;

final class TextureListClickListener implements View.OnClickListener
{
	final PVRShell shell;
    private final LinearLayout firstLayout, secondLayout,thirdLayout,fourthLayout,fifthLayout,sixthLayout,seventhLayout;
	TextureListClickListener(PVRShell shellParam, LinearLayout first, LinearLayout textureChangeButton, LinearLayout third, LinearLayout snapImageButton, LinearLayout fifth, LinearLayout toggleEmailShareButton, LinearLayout toggleSharingLayout)
    {
        this.shell = shellParam;
        this.firstLayout = first;
        this.secondLayout = textureChangeButton;
        this.thirdLayout = third;
        this.fourthLayout = snapImageButton;
        this.fifthLayout = fifth;
        this.sixthLayout = toggleEmailShareButton;
        this.seventhLayout = toggleSharingLayout;
    }
	@Override
	public final void onClick(View view) 
	{
		this.firstLayout.setBackgroundResource(R.drawable.renderhilite);
		// The second layout has its gravity set to bottom-right, not its background cleared like
		// the rest.
		this.secondLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		this.thirdLayout.setBackgroundResource(0);
		this.fourthLayout.setBackgroundResource(0);
		this.fifthLayout.setBackgroundResource(0);
		this.sixthLayout.setBackgroundResource(0);
		this.seventhLayout.setBackgroundResource(0);
		
		System.gc();
		if(this.shell.modelNames.size()>1)
		{
			if((this.shell.textureIconsLayout!=null))
			{
				// Each click flips the picker between shown and hidden, and the build below runs
				// only on the clicks that show it.
				if(this.shell.textureIconsLayout.getVisibility()==View.VISIBLE)
					this.shell.textureIconsLayout.setVisibility(View.INVISIBLE);
				else
					this.shell.textureIconsLayout.setVisibility(View.VISIBLE);

				if(this.shell.textureIconsLayout.getVisibility()==View.VISIBLE)
				{
					this.shell.showToastMessage( "texture Change");
					// Old icons are removed first so that repeated opens do not stack a second
					// list.
					this.shell.textureIconsLayout.removeAllViews();

					if((this.shell.bitmapCache !=null)&&(this.shell.bitmapCache.size()>0))
					{
						try
						{
							// A recycled bitmap can no longer be drawn, which is why the icons
							// showing them were removed above.
							for(int j=0; j<this.shell.bitmapCache.size(); j++)
								this.shell.bitmapCache.elementAt(j).recycle();
						}
						catch(Exception ee)
						{
							ee.printStackTrace();
						}
					this.shell.bitmapCache.removeAllElements();
					}

					ScrollView nsv = new ScrollView(this.shell);

					nsv.setFadingEdgeLength(0);
					nsv.setHorizontalFadingEdgeEnabled(false);
					nsv.setHorizontalScrollBarEnabled(false);
					LinearLayout.LayoutParams ParamslayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
					nsv.setLayoutParams(ParamslayoutParams);

					nsv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

					LinearLayout ni = new LinearLayout(this.shell);
					ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					ni.setLayoutParams(listParams);
					ni.setOrientation(LinearLayout.VERTICAL);
					ni.setGravity(Gravity.CENTER);

					 // Rows follow modelNames, but modelPointers is read at the same index, so it must
					 // be at least as long.
					 for(int i=0; i<this.shell.modelNames.size(); i++)
		            {
						LinearLayout row = new LinearLayout(this.shell);
						row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						row.setPadding(0, 5, 0, 5);
						ImageView ImgV = new ImageView(this.shell);
						ImgV.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
						Bitmap bitmap;
						
						// Keys naming a .png or .jpg file are decoded from PF. Any other
						// key is taken as a hex colour, so "FF0000" becomes "#FF0000".
						// Color.parseColor throws IllegalArgumentException for text it cannot
						// parse.
						if(this.shell.modelPointers.elementAt(i).contains(".png")||this.shell.modelPointers.elementAt(i).contains(".jpg"))
						{
							// BitmapFactory.decodeFile returns null for a file it cannot decode,
							// and setDensity below would then throw NullPointerException.
							bitmap = BitmapFactory.decodeFile(this.shell.PF + this.shell.modelPointers.elementAt(i));
							// n is read before the add, so n+1 is the slot the new bitmap fills:
							// with two cached bitmaps, n is 1 and the icon shows index 2.
							int n = this.shell.bitmapCache.size()-1;
							bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
							if(!this.shell.bitmapCache.contains(bitmap))
									this.shell.bitmapCache.add(bitmap);
							ImgV.setImageBitmap(this.shell.bitmapCache.elementAt(n+1));
						}
						else
                        {
							ImgV.setBackgroundColor(Color.parseColor("#"+this.shell.modelPointers.elementAt(i)));
                        }
		            	
		            	// Every icon gets the same id 1, so the id does not tell icons apart; the
		            	// index given to the listener does.
		            	ImgV.setId(1);
		            	ImgV.setOnClickListener(new TextureItemClickListener(this,i));
		            	
		            	row.addView(ImgV);
		            	ni.addView(row);
		            }
					nsv.addView(ni);
					this.shell.textureIconsLayout.addView(nsv);
			}
				
			}
		}
		else
		{
			
			// The button's layout leaves bottomLayout, so it no longer shows there.
			this.shell.bottomLayout.removeView(this.firstLayout);
		}
		}
}
