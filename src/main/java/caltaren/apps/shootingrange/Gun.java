/*
 * Describes one gun as a serializable value: name, image texture, two sound strings, bullet count,
 * reload time, a second time value and a minimum shoot time, plus the requisites that unlock it.
 * The three constructors differ only in whether time and minShootTime are passed, and each one
 * left out defaults to 0. Category and position are not stored; they are looked up through GunData
 * on every call.
 */
package caltaren.apps.shootingrange;

import com.badlogic.gdx.graphics.Texture;

import java.io.Serializable;

public class Gun implements Serializable {
	
	private static final long serialVersionUID = -6099312954099962806L;

	public static final String TAG = Gun.class.getSimpleName();
	
	private String name;
	private Texture image;
	private String sound;
	private String rSound;
	private int bullets;
	private float time;
	private float reloadTime;
	private float minShootTime;
	private Requisite [] requisitos;

	public Gun(Requisite[] reqs, String name, Texture image, String sound, String rSound, int bullets, float reloadTime) {
		this.requisitos = reqs;
		this.name = name;
		this.image = image;
		this.sound = sound;
		this.rSound = rSound;
		this.bullets = bullets;
		this.reloadTime = reloadTime;
		this.time = 0;
		this.minShootTime = 0;
	}

	public Gun(Requisite[] reqs, String name, Texture image, String sound, String rSound, int bullets, float reloadTime, float time) {
		this.requisitos = reqs;
		this.name = name;
		this.image = image;
		this.sound = sound;
		this.rSound = rSound;
		this.bullets = bullets;
		this.time = time;
		this.reloadTime = reloadTime;
		this.minShootTime = 0;
	}
	
	public Gun(Requisite[] reqs, String name, Texture image, String sound, String rSound, int bullets, float reloadTime, float time, float minShootTime) {
		this.requisitos = reqs;
		this.name = name;
		this.image = image;
		this.sound = sound;
		this.rSound = rSound;
		this.bullets = bullets;
		this.time = time;
		this.reloadTime = reloadTime;
		this.minShootTime = minShootTime;
	}

	/**
	 * True only when every requisite reports completed, so an empty array gives true; the loop
	 * checks all entries even after one fails, and a null array or null entry throws.
	 */
	public boolean metRequeriments() {
		boolean completed = true;
		for (int i = 0; i < requisitos.length; i++) {
			final Requisite req = requisitos[i];
			if(!req.isCompleted())
				completed = false;
		}
		return completed;
	}
	
	public float getMinShootTime() {
		return this.minShootTime;
	}

	public String getName() {
		return this.name;
	}

	public Texture getImage() {
		return image;
	}

	public String getSound() {
		return sound;
	}

	public String getRSound() {
		return rSound;
	}

	public int getBullets() {
		return bullets;
	}

	public float getTime() {
		return time;
	}

	public float getReloadTime() {
		return reloadTime;
	}

	public int getCategory() {
		return GunData.getGunCategory(this);
	}

	public int getPosition() {
		return GunData.getGunPosition(this);
	}

	/**
	 * Returns the stored array itself, so changes made through it alter this gun's requisites.
	 */
	public Requisite[] getRequisitos() {
		return requisitos;
	}

}
