package com.pridevan.tracking.pose;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Square  
{
	 static byte[] byteArray=null;
	 
	 Bitmap bitmap=null;
	 Bitmap bitmapData=null;
	 boolean write=false;
	 boolean writeingfirsttexture=true;
	 boolean flag2Checksingleormultiple=false;
	/** The buffer holding the vertices */
	private FloatBuffer vertexBuffer;
	/** The buffer holding the texture coordinates */
	private FloatBuffer textureBuffer;
	/** The initial vertex definition */
	private float vertices[] = { 
			-160f,-120f, 0.0f, 		//Bottom Left
			-160f, 120f, 0.0f, 		//Top Left
			160f, -120f, 0.0f, 		//Bottom Right	
			160f, 120f, 0.0f 		//Top Right
	};
	
	/**
	 * Each pair belongs to the vertex at the same index. t is 1 at the bottom vertices because the
	 * bitmap's top row uploads at t=0, so the image shows upright.
	 */
	private float texture[] = { 
			//Mapping coordinates for the vertices
				0.0f, 1.0f,		//top left(V2)
				0.0f, 0.0f,		//bottom left(V1)
				1.0f, 1.0f,		//top right(V4)
				1.0f, 0.0f 		//bottom right(V3)
	};
	/** The texture pointer */
	private int[] textures = new int[1];
		
	
	public Square(boolean singleTextureorMultiTextures) 
	{
		this.flag2Checksingleormultiple=singleTextureorMultiTextures;
		
		// GL reads from native memory in native byte order. At 4 bytes per float, the 12 vertex
		// floats take 48 bytes.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		// put advanced the position; rewinding makes GL read from the first float.
		vertexBuffer.position(0);

		byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuffer.asFloatBuffer();
		textureBuffer.put(texture);
		textureBuffer.position(0);
		
	}

	/** The draw method for the square with the GL context */
	public void draw(GL10 gl) 
	{
		// Only a multi-texture square re-uploads, and only once each time write is set.
		if(flag2Checksingleormultiple)
			
		{
			if(write)
			{
				updateTexture(gl);
			}
		}
		
		//Bind the texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		//Enable the vertex and texture state
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		//Set the face rotation
		gl.glFrontFace(GL10.GL_CW);
		
		//Point to our vertex buffer
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		//Draw the vertices as triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);

		//Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/** Load the texture for the square */
	public void loadGLTexture(GL10 gl, Context context) 
	{
		//Generate one texture pointer...
		gl.glGenTextures(1, textures, 0);
		//...and bind it to our array
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		
		//Nearest filtering when minifying, linear when magnifying
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		//Upload the bitmap and free it
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// The bitmap is recycled once uploaded, so it must be assigned before this call and cannot
		// be uploaded a second time.
		bitmap.recycle();
	}
	
	
	public boolean updateTexture(GL10 gl) 
	{
		// write is cleared before the upload and bitmapData is recycled after it, so a fresh
		// bitmap must be assigned before write is set again.
		write=false;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,bitmapData, 0);
		bitmapData.recycle();
		return true;
	}
}
