package com.alritix.android.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Calculates the percentage of the bitmap erased in the background.
 */
public final class ScratchTask extends AsyncTask<Integer, Integer, Boolean>
{
	final ScratchView scratchView;
	ScratchTask(final ScratchView scratchView)
	{
		super();
		this.scratchView = scratchView;
	}

	/**
	* Given the dimensions (width and height) of the bitmap to use for scratch detection,
	* find the number of pixels erased and set whether the scratching is finished or not
	*/
	@Override
	public final Boolean doInBackground(Integer... params)
	{
		// params must hold width then height, matching both the bitmap and the pixel buffer.
		int width = params[0];
		int height = params[1];
		Bitmap bitmap = ScratchView.getScratchBitmap(scratchView);
		if (bitmap != null)
		{
			bitmap.getPixels(ScratchView.getPixels(scratchView), 0, width, 0, 0, width, height);
		}
		float erasePixels = 0;
		float totalPixels = width*height;
		for (int pixel = 0; pixel < totalPixels; pixel++)
		{
			// A pixel value of 0 counts as erased.
			if (ScratchView.getPixels(scratchView)[pixel] == 0)
			{
				erasePixels++;
			}
		}

		int percent = 0;

		
		if (totalPixels > 0 && erasePixels >= 0)
		{
			// Rounded to a whole percent, e.g. 250 erased of 1000 gives 25.
			percent = Math.round((erasePixels * 100) / totalPixels);
			publishProgress(percent);
		}

		// With zero pixels, percent stays 0.
		return percent >= ScratchView.getThreshold(scratchView);
	}

	@Override
	public final void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		// The isFinished check keeps an already finished view from being marked again.
		if (Boolean.TRUE.equals(result) && !ScratchView.isFinished(scratchView))
		{
			ScratchView.markFinished(scratchView);
		}
	}

	@Override
	public final void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
		ScratchView.setPercent(scratchView, values[0]);
		ScratchView.noop();
	}
}
