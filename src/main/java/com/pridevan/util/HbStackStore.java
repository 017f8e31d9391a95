/*
 * Keeps a stack of ResultData in a serialized file, stack.ser in the private stackdir directory,
 * behind one shared instance. Every push, pop and clear first reloads the stack from that file,
 * changes it, then writes it back or deletes the file, so the file is the only lasting state.
 * getInstance must run before these calls, because it sets the static context that the file
 * methods use.
 */
package com.pridevan.util;

import android.content.Context;

import com.pridevan.newUI.ResultData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class HbStackStore implements Serializable {
	private static final long	serialVersionUID	= 1L;
	private static Context context = null;
	private HbStack stack = null;
	public static HbStackStore instance = null;
	
	
	/**
	 * Replaces the stored context on every call, even when the instance already exists.
	 */
	public static HbStackStore getInstance(Context context){
		HbStackStore.context = context;
		if(instance == null){
			instance = new HbStackStore();
		}
		return instance;
	}
	
	/**
	 * Returns null when the file is missing or cannot be read or cast, so push starts a new stack
	 * and pop returns null.
	 */
	private static HbStack loadStack(){
		FileInputStream fin = null;
		ObjectInputStream ois = null;
		try {
			File dir = context.getDir("stackdir",
					Context.MODE_PRIVATE);
			File file = new File(dir, "stack.ser");
		
			
			fin = new FileInputStream(file);
			ois = new ObjectInputStream(fin);
			HbStack stack = (HbStack) ois.readObject();
			return stack; 
			
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}
		finally{
			if(fin != null){
				try {
					fin.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(ois != null){
				try {
					ois.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	
	private static void deleteStack() {
		File dir = context.getDir("stackdir",
				Context.MODE_PRIVATE);
		File file = new File(dir, "stack.ser");
		if(file.exists()){
			file.delete();
		}
	}
	
	private void saveStack(){
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			File dir = context.getDir("stackdir",
					Context.MODE_PRIVATE);
			File file = new File(dir, "stack.ser");
			if(!file.exists()){
				file.createNewFile();
			}
			
			fos = new FileOutputStream(file);
			out = new ObjectOutputStream(fos);
			out.writeObject(stack);
			
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}
		finally{
			if(fos != null){
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(out != null){
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Pops every item and calls clear on each, then deletes the file; nothing happens when no
	 * stack can be loaded.
	 */
	public final void clear(){
		stack = loadStack();
		if(stack != null){
			int size = stack.items.size();
			for(int i = 0;i < size ;i++){
				ResultData item = stack.pop();
				item.clear();
			}
			stack = null;
			File dir = context.getDir("stackdir",
					Context.MODE_PRIVATE);
			File file = new File(dir, "stack.ser");
			if(file.exists()){
				file.delete();
			}
		}
	}
	
	
	
	
	
	public final void push(final ResultData item){
		stack = loadStack();
		if(stack == null){
			stack = new HbStack();
		}
		stack.push(item);
		saveStack();
	}

	public final ResultData pop() {
		stack = loadStack();
		ResultData item = null;

		if(stack != null){
			item = stack.pop();
			// Also drops the last list element so the list shrinks along with top. Items [A,B]
			// with top 1 return B and save as [A] with top 0.
			if(stack.items.size() > 0){
				stack.items.remove(stack.items.size() - 1);
			}
			saveStack();
		}
		stack = null;
		return item;
	}
}
