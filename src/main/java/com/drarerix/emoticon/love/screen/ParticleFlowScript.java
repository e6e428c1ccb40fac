/*
 * Java binding for a RenderScript particle script loaded from a raw resource. Each scalar setter
 * pushes its value into a numbered script global (slots 0 to 10) and caches it locally. The
 * allocation setters bind buffers to slots 11 to 14. Callers set parameters and bind buffers, then
 * either run the invokable function or launch the kernel over an I32 allocation.
 */
package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public final class ParticleFlowScript extends ScriptC {
    private float alphaDecay;
    private float emitX;
    private float emitY;
    private float friction;
    private float gravity;
    private float lifetime;
    private int particleCount;
    private float spawnRate;
    private float spread;
    /**
     * Buffers bound to script globals, kept here so the Java side holds a reference to each
     * current binding.
     */
    private Allocation positionAllocation;
    private Allocation sizeAllocation;
    private Allocation colorAllocation;
    private Allocation velocityAllocation;
    private Element floatElement;
    private Element intElement;
    float width;
    float height;

    public ParticleFlowScript(RenderScript rs) {
        // Resolves the compiled script's resource id by name in the application package at
        // runtime, not through a generated constant.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier("particleflow", "raw", rs.getApplicationContext().getPackageName()));
    }

    private ParticleFlowScript(RenderScript rs, Resources resources, int resId) {
        super(rs, resources, resId);
        this.floatElement = Element.F32(rs);
        // intElement is the type that processIntAllocation checks incoming data against.
        this.intElement = Element.I32(rs);
        // These are local defaults only; the script receives width and height only when setWidth
        // or setHeight is called.
        this.width = 100.0f;
        this.height = 100.0f;
    }

    public final synchronized void setEmitX(float emitX) {
        // The slot index must match the script's exported variable order. Synchronized so the
        // script write and the cached field change together.
        setVar(0, emitX);
        this.emitX = emitX;
    }

    public final synchronized void setEmitY(float emitY) {
        setVar(1, emitY);
        this.emitY = emitY;
    }

    public final synchronized void setFriction(float friction) {
        setVar(2, friction);
        this.friction = friction;
    }

    public final synchronized void setSpread(float spread) {
        setVar(3, spread);
        this.spread = spread;
    }

    public final synchronized void setSpawnRate(float spawnRate) {
        setVar(4, spawnRate);
        this.spawnRate = spawnRate;
    }

    public final synchronized void setAlphaDecay(float alphaDecay) {
        setVar(5, alphaDecay);
        this.alphaDecay = alphaDecay;
    }

    public final synchronized void setParticleCount(int count) {
        // This one is sent as an int, so the script global at slot 6 is an integer, unlike the
        // float slots around it.
        setVar(6, count);
        this.particleCount = count;
    }

    public final synchronized void setGravity(float gravity) {
        setVar(7, gravity);
        this.gravity = gravity;
    }

    public final synchronized void setLifetime(float lifetime) {
        setVar(8, lifetime);
        this.lifetime = lifetime;
    }

    public final synchronized void setWidth(float width) {
        setVar(9, width);
        this.width = width;
    }

    public final synchronized void setHeight(float height) {
        setVar(10, height);
        this.height = height;
    }

    public final void setPositionAllocation(Allocation position) {
        this.positionAllocation = position;
        // Passing null unbinds slot 11; both branches hand the argument to bindAllocation
        // unchanged.
        if (position == null) {
            bindAllocation(null, 11);
        } else {
            bindAllocation(position, 11);
        }
    }

    public final void setSizeAllocation(Allocation size) {
        this.sizeAllocation = size;
        if (size == null) {
            bindAllocation(null, 12);
        } else {
            bindAllocation(size, 12);
        }
    }

    public final void setColorAllocation(Allocation color) {
        this.colorAllocation = color;
        if (color == null) {
            bindAllocation(null, 13);
        } else {
            bindAllocation(color, 13);
        }
    }

    public final void setVelocityAllocation(Allocation velocity) {
        this.velocityAllocation = velocity;
        if (velocity == null) {
            bindAllocation(null, 14);
        } else {
            bindAllocation(velocity, 14);
        }
    }

    public final void processIntAllocation(Allocation data) {
        // Checks the allocation's element against 32-bit int before launching kernel slot 1 over
        // it, with no output allocation. An incompatible element throws RSRuntimeException instead
        // of launching.
        Element dataElement = data.getType().getElement();
        if (dataElement.isCompatible(intElement)) {
            forEach(1, data, null, null);
        } else {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
    }

    public final void runSimulation() {
        // Runs the script's invokable function at index 0 with whatever parameters and buffers are
        // bound at that moment.
        invoke(0);
    }

}
